/*
 * Shows the profile tab: the cached avatar cropped to a circle, the cached name and account, and
 * rows for settings, help, sharing and tickets. initUI reads the cache in both onCreateView and
 * onResume, so values saved elsewhere show when the tab returns. A tap on the avatar opens a
 * bottom dialog that shows only its photo and cancel options. The photo option starts the Matisse
 * picker from the host activity for a single JPEG image, under the photo album request code.
 */
package com.pelvobex.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.activity.mine.HelpListActivity;
import com.pelvobex.activity.mine.SettingActivity;
import com.pelvobex.activity.mine.TicketActivity;
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.CommonShareUtil;
import com.pelvobex.common.GlideLoadEngine;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * <pre>
 *     我的
*/
public class MineFragment extends Fragment {
    @BindView(R.id.user_img)
    ImageView mUserImg;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_account)
    TextView mUserAccount;
    private View mView;
    /**
     * The host is cast in onAttach, so only a HomeActivity can host this fragment, and any other
     * host throws ClassCastException.
     */
    private HomeActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        mActivity = (HomeActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
//    创建分页布局
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, mView);
        initUI();
        return mView;
    }

    private void initUI() {
        // The avatar address comes from the cache, and CircleCrop shapes the loaded image into a
        // circle.
        Glide.with(mActivity)
                .load(CacheUtils.getInstance().loadCache(StaticDataUtils.userHeadPic) + "")
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mUserImg);
        // Each cached value becomes text by concatenation, so a missing entry shows as the text
        // "null".
        mUserName.setText(CacheUtils.getInstance().loadCache(StaticDataUtils.userName) + "");
        mUserAccount.setText(CacheUtils.getInstance().loadCache(StaticDataUtils.userAccount) + "");
    }

    @Override
    public void onResume() {
        // Rerunning initUI refreshes the avatar, name and account from the cache every time the
        // tab resumes.
        initUI();
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The status bar turns white with dark icons whenever this tab becomes visible, and a
        // failure there is only printed.
        if (isVisibleToUser) {
            try {
                StatusBarUtil.setColor(mActivity, Color.parseColor("#FFFFFF"), 0);
                Utils.setAndroidNativeLightStatusBar(mActivity, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One handler serves five views, wired by the generated binding class, and the view id picks
     * the action.
     */
    @OnClick({R.id.user_img, R.id.setting_lv, R.id.help_lv, R.id.share_lv,R.id.ticket_lv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.user_img:
                // Only the avatar opens the photo dialog.
                show();
                break;
            case R.id.setting_lv:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.help_lv:
                startActivity(new Intent(mActivity, HelpListActivity.class));
                break;
            case R.id.share_lv:
                CommonShareUtil.shareToXCX(mActivity);
                break;
            case R.id.ticket_lv:
                Intent intent = new Intent(mActivity, TicketActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * These are fields because show() creates them and dialogOnClick() then attaches listeners to
     * them, so dialogOnClick must run after show.
     */
    Dialog bottomDialog;
    TextView selectPhoto, takeVideo, selectVideo, cancelBtn;

    private void show() {
        // A new dialog is built on every avatar tap.
        bottomDialog = new Dialog(mActivity, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.bottom_dialog_publish, null);
        bottomDialog.setContentView(contentView);

        // The content view has layout params only after setContentView, so the width is set after
        // it. The width is the full screen width in pixels.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        selectPhoto = contentView.findViewById(R.id.select_photo);
        takeVideo = contentView.findViewById(R.id.take_video);
        selectVideo = contentView.findViewById(R.id.select_video);
        // Only the photo and cancel options stay visible, and both video options are hidden.
        takeVideo.setVisibility(View.GONE);
        selectVideo.setVisibility(View.GONE);
        cancelBtn = contentView.findViewById(R.id.cancel_btn);
        // Gravity and animation are set on the dialog's window before show, so the sheet opens
        // from the bottom.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        dialogOnClick();
    }

    private void dialogOnClick() {
        selectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker from the activity for images only, with camera capture, a
                // counted selection of at most one and portrait orientation.
                Matisse.from(mActivity)
                        .choose(MimeType.ofImage(), false)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.lanouwxer"))
                        .theme(R.style.Matisse_Dracula)
                        .countable(true)
                        .maxSelectable(1)
                        .addFilter(new Filter() {
                            @Override
                            protected Set<MimeType> constraintTypes() {
                                return new HashSet<MimeType>() {{
                                    add(MimeType.JPEG);
                                }};
                            }

                            @Override
                            public IncapableCause filter(Context context, Item item) {
                                // The stream is closed by try-with-resources, and the decode reads
                                // only the image size into options without loading pixels. Null is
                                // returned in every case, even after an IOException, so no item is
                                // rejected.
                                try (InputStream in = mActivity.getContentResolver().openInputStream(item.getContentUri())) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeStream(in, null, options);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        })
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.87f)
                        .imageEngine(new GlideLoadEngine())
                        .forResult(StaticDataUtils.REQUEST_CODE_CHOOSE_PHOTO_ALBUM);
                // The dialog closes right after the picker starts, and the chosen image returns to
                // the host activity.
                bottomDialog.cancel();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog.
                bottomDialog.cancel();
            }
        });

    }


}
