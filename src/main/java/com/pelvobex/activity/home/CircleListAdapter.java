/*
 * Binds one circle post per row: a strip of praise avatars with up to three liker names, a comment
 * list, the label and text as separate tap targets, header texts, the praise icon and a media
 * area. The media area shows one of four things: a sync card, a single picture, a nine-cell grid
 * with a "+N" badge, or a video snapshot. Picture taps open a full-screen preview through
 * showPicView. Starting other screens uses mActivity, which must be set through setmActivity
 * before any tap, while image loading uses the adapter's mContext.
 */
package com.pelvobex.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.activity.ImageLookActivity;
import com.pelvobex.activity.circle.CircleDetailActivity;
import com.pelvobex.activity.circle.CircleLabelListActivity;
import com.pelvobex.activity.circle.CircleListCommentAdapter;
import com.pelvobex.activity.circle.CirclePraiseInDetailAdapter;
import com.pelvobex.activity.circle.CirclePraiseListActivity;
import com.pelvobex.activity.circle.NineGirdAdapter;
import com.pelvobex.common.Constants;
import com.pelvobex.model.CircleDetailModel;
import com.pelvobex.model.CircleListModel;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.w4lle.library.NineGridlayout;

import java.util.ArrayList;
import java.util.List;

public class CircleListAdapter extends BaseQuickAdapter<CircleListModel.DataBean, BaseViewHolder> {
    /**
     * Taps on praise avatars, the post text and pictures start their activities from this
     * activity.
     */
    public Activity mActivity;

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public CircleListAdapter(int layout_items, List<CircleListModel.DataBean> datas) {
        super(layout_items, datas);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final CircleListModel.DataBean item) {
        // The whole bind sits in one try, so an exception such as a null list stops binding at
        // that point, is printed, and leaves the row partly bound.
        try {
            RecyclerView mPraiseRecyslerView = helper.getView(R.id.praise_recycler_view);
            String likersText = "";
            if (item.getPraise().getList().size() > 0) {
                mPraiseRecyslerView.setVisibility(View.VISIBLE);
                // A new layout manager and praise adapter are made on each bind, since the holder
                // may be reused for another post.
                LinearLayoutManager mManager = new LinearLayoutManager(mContext);
                mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mPraiseRecyslerView.setLayoutManager(mManager);
                CirclePraiseInDetailAdapter mPraiseAdapter = new CirclePraiseInDetailAdapter(R.layout.circle_praise_in_detail_item, item.getPraise().getList());
                mPraiseRecyslerView.setAdapter(mPraiseAdapter);
                helper.setVisible(R.id.like_person_tv, true);
                // At most three names are joined. For example, names A, B, C, D with sum 4 build
                // "A，B，C，"; the trailing comma is cut and the text becomes "A，B，C  等4人都说赞".
                int max = item.getPraise().getList().size() > 3 ? 3 : item.getPraise().getList().size();
                for (int j = 0; j < max; j++) {
                    likersText += item.getPraise().getList().get(j).getName() + "，";
                }
                likersText = likersText.substring(0, likersText.length() - 1) + "  等" + item.getPraise().getSum() + "人都说赞";
                // Tapping any avatar opens the full praise list for this post.
                mPraiseAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mActivity, CirclePraiseListActivity.class);
                        intent.putExtra("id", item.getId());
                        mActivity.startActivity(intent);
                    }
                });
            } else {
                // INVISIBLE keeps the strip's space in the layout, unlike GONE.
                mPraiseRecyslerView.setVisibility(View.INVISIBLE);
                helper.setVisible(R.id.like_person_tv, false);
            }
            if (item.getComment().getList().size() > 0) {
                helper.setText(R.id.comment_num, item.getComment().getSum() + "条评论");
                helper.setVisible(R.id.comment_ln, true);
                // The more button shows only when the total is above 3: sum 5 shows it and sum 3
                // hides it.
                helper.setVisible(R.id.more_comment_btn, item.getComment().getSum() > 3 ? true : false);
                RecyclerView mCommentRecySlerView = helper.getView(R.id.recycler_view);
                LinearLayoutManager mManager = new LinearLayoutManager(mContext);
                mManager.setOrientation(LinearLayoutManager.VERTICAL);
                mCommentRecySlerView.setLayoutManager(mManager);
                CircleListCommentAdapter mCommentAdapter = new CircleListCommentAdapter(R.layout.circle_list_comment_item, item.getComment().getList());
                mCommentRecySlerView.setAdapter(mCommentAdapter);
            } else {
                helper.setVisible(R.id.comment_ln, false);
            }

            String labelName = "";
            String content = "";
            if (item.getLabel_name() != null) {
                labelName = item.getLabel_name();
            }
            // The label text is prefixed to the body, and a null body counts as empty, so a post
            // with neither hides the content view.
            content = labelName + (item.getContent() != null ? item.getContent() : "");

            if (content.length() == 0) {
                helper.setVisible(R.id.content, false);
            } else {
                helper.setVisible(R.id.content, true);
                SpannableString spanString = new SpannableString(content);
                // This span covers the label and opens the label list for label_id.
                ClickableSpan clickableSpan = new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent1 = new Intent(mContext, CircleLabelListActivity.class);
                        intent1.putExtra("label_id", item.getLabel_id());
                        mContext.startActivity(intent1);
                    }
                });
                int labelEnd = 0;
                if (item.getLabel_name() != null) {
                    labelEnd = item.getLabel_name().length();
                }
                spanString.setSpan(clickableSpan, 0, labelEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This span covers the body, keeps it looking like plain text, and on tap opens
                // the post detail with is_comment set to "false".
                PlainClickable plainClickable = new PlainClickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mActivity, CircleDetailActivity.class);
                        intent.putExtra("group_id", item.getId());
                        intent.putExtra("is_comment", "false");
                        mContext.startActivity(intent);
                    }
                });
                int bodyStart = 0;
                if (item.getLabel_name() != null) {
                    bodyStart = item.getLabel_name().length();
                }
                // With a label of length 4 and body "hello", the label span covers 0–4 and this
                // span covers 4–9. With no label the label span is empty and this one covers the
                // whole text.
                spanString.setSpan(plainClickable, bodyStart, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView textView = helper.getView(R.id.content);
                textView.setText(spanString);
                // LinkMovementMethod is what delivers taps to ClickableSpans; without it neither
                // span responds.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // Both branches set visibility because rows are recycled and would otherwise keep a
            // previous post's state.
            if (Constants.appName.equals("ltwx")) {
                helper.getView(R.id.share_lv).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.share_lv).setVisibility(View.VISIBLE);
            }
            // likersText is "" when there is no praise. Button taps go to the adapter's child click
            // listener.
            helper.setText(R.id.user_name, item.getUser().getName())
                    .setText(R.id.publish_time, item.getGmt_create() + "  发布于[" + item.getScope_txt() + "]")
                    .setText(R.id.like_person_tv, likersText)
                    .addOnClickListener(R.id.more_btn)
                    .addOnClickListener(R.id.like_lv)
                    .addOnClickListener(R.id.share_lv)
                    .addOnClickListener(R.id.comment_lv);
            // getFlag picks between the filled and the empty praise icon.
            if (item.getPraise().getFlag()) {
                helper.setBackgroundRes(R.id.praise_iv, R.mipmap.lbwx_like_on);
            } else {
                helper.setBackgroundRes(R.id.praise_iv, R.mipmap.lbwx_like_un_btn);
            }
            Glide.with(mContext).load(item.getUser().getHead_pic()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) helper.getView(R.id.user_img));
            RelativeLayout res_view = helper.getView(R.id.res_view);
            ImageView picOneView = helper.getView(R.id.pic_one);
            NineGridlayout mNineGridLayout = helper.getView(R.id.nine_grid_lv);
            RelativeLayout videoView = helper.getView(R.id.vedio_view);
            LinearLayout sync_view = helper.getView(R.id.sync_view);
            // A nonzero is_sync shows the sync card with its title and picture and hides the
            // picture, grid, video and count views.
            if (item.getIs_sync() != 0) {
                res_view.setVisibility(View.VISIBLE);
                sync_view.setVisibility(View.VISIBLE);
                picOneView.setVisibility(View.GONE);
                mNineGridLayout.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                helper.setVisible(R.id.pic_num, false);
                helper.setText(R.id.sync_tv, item.getSync_info().getTitle());
                Glide.with(mContext).load(item.getSync_info().getPic()).into((ImageView) helper.getView(R.id.sync_img));
            } else {
                final List<CircleDetailModel.DataBean.ResBean> resList = item.getRes();
                sync_view.setVisibility(View.GONE);
                if (resList.size() != 0) {
                    res_view.setVisibility(View.VISIBLE);
                    // The first resource's type decides the layout for the whole post: 0 means
                    // pictures and 1 means video.
                    int type = resList.get(0).getType();
                    switch (type) {
                        case 0:
                            videoView.setVisibility(View.GONE);
                            // A single picture goes in its own view, and a tap previews it
                            // starting at index 0.
                            if (resList.size() == 1) {
                                picOneView.setVisibility(View.VISIBLE);
                                mNineGridLayout.setVisibility(View.GONE);
                                Glide.with(mContext).load(resList.get(0).getRes()).into(picOneView);
                                picOneView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showPicView(resList, 0);
                                    }
                                });
                                helper.setVisible(R.id.pic_num, false);
                            } else {
                                mNineGridLayout.setVisibility(View.VISIBLE);
                                picOneView.setVisibility(View.GONE);
                                NineGirdAdapter mAdapter;
                                List<CircleDetailModel.DataBean.ResBean> datas = new ArrayList<>();
                                // More than nine pictures show the first nine plus a badge for the
                                // rest. For example, 12 pictures give nine cells and "+3".
                                if (resList.size() > 9) {
                                    for (int i = 0; i < 9; i++) {
                                        datas.add(resList.get(i));
                                    }
                                    mAdapter = new NineGirdAdapter(mContext, datas);
                                    helper.setVisible(R.id.pic_num, true);
                                    helper.setText(R.id.pic_num, "+" + (resList.size() - 9));
                                } else {
                                    mAdapter = new NineGirdAdapter(mContext, resList);
                                    helper.setVisible(R.id.pic_num, false);
                                }
                                mNineGridLayout.setAdapter(mAdapter);
                                mNineGridLayout.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // The preview receives the full resList, so it can page
                                        // past the ninth picture.
                                        showPicView(resList, position);
                                    }
                                });

                            }
                            break;
                        case 1:
                            videoView.setVisibility(View.VISIBLE);
                            mNineGridLayout.setVisibility(View.GONE);
                            picOneView.setVisibility(View.GONE);
                            ImageView videoImg = helper.getView(R.id.video_view);
                            String videoUrl = resList.get(0).getRes();
                            // The thumbnail URL is the video URL with a processing query appended
                            // that asks for a PNG snapshot of the video.
                            String imgUrl = videoUrl + "?x-oss-process=video/snapshot,t_500,f_png,w_0,h_0,m_fast";
                            Glide.with(mContext).load(imgUrl).into(videoImg);
                            // Taps on the video area go to the adapter's child click listener, not
                            // to a handler here.
                            helper.addOnClickListener(R.id.vedio_view);
                            helper.setVisible(R.id.pic_num, false);
                            break;
                    }
                } else {
                    // With no resources and no sync content, the whole media area is hidden.
                    res_view.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one ThumbViewInfo per picture URL, each with an empty Rect as its bounds. It then
     * opens ImageLookActivity at the tapped index with a number indicator.
     */
    private void showPicView(List<CircleDetailModel.DataBean.ResBean> picList, int position) {
        ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>();
        mThumbViewInfoList.clear();
        for (int i = 0; i < picList.size(); i++) {
            Rect bounds = new Rect();
            ThumbViewInfo mThumbViewInfo = new ThumbViewInfo(picList.get(i).getRes());
            mThumbViewInfo.setBounds(bounds);
            mThumbViewInfoList.add(mThumbViewInfo);
        }
        GPreviewBuilder.from(mActivity)
                .to(ImageLookActivity.class)
                .setData(mThumbViewInfoList)
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();

    }

    private class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The override skips the default link styling, so the label takes colorAccent and has
            // no underline.
            ds.setColor(mContext.getResources().getColor(R.color.colorAccent));
        }
    }

    private class PlainClickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public PlainClickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }

        /**
         * The empty body leaves the paint unchanged, with no link color and no underline, so the
         * body reads as plain text while staying tappable.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }
}
