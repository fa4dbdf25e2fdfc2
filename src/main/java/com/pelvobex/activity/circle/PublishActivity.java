/*
 * Builds a post of text plus either up to 50 pictures or one video, addressed to a set of class
 * ids with an optional label. `selectedPhotos` holds picture paths with an empty string as the
 * last entry for the grid's add cell, or a single video path when `resType` is "1". On publish,
 * pictures upload one at a time: each `UploadImgModel` reply in `onLoadComplete` stores the
 * returned URL and starts the next, and after the last one the URLs go to `addGroup` as a JSON
 * array. A video is one upload followed by `addGroup`, and plain text goes to `addGroup` directly.
 * The class list fetched at start preselects every class; `ChooseRangeActivity` and
 * `SelectLabelActivity` results then replace the range and label.
 */
package com.pelvobex.activity.circle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.activity.ImageLookActivity;
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.GlideLoadEngine;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.ClassListModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.UploadImgModel;
import com.pelvobex.presenter.CirclePresenter;
import com.pelvobex.presenter.CommonPresenter;
import com.pelvobex.presenter.ILoadPVListener;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

/**
 * @Packname com.pelvobex.activity.circle
 * @Description: 发布班级圈
 */
public class PublishActivity extends AppCompatActivity implements ILoadPVListener, SelectPicAdapter.OperCallBack {

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.id_content_tv)
    EditText mContentTv;
    @BindView(R.id.select_class_name)
    TextView mSelectClassName;
    @BindView(R.id.select_label_name)
    TextView mSelectLabelName;
    @BindView(R.id.select_pic_grid_view)
    GridView mSelectPicGridView;
    @BindView(R.id.video_rl)
    RelativeLayout mVideoRl;
    @BindView(R.id.video_view)
    ImageView mVideoView;
    @BindView(R.id.progress_bg)
    RelativeLayout mProgressBg;
    @BindView(R.id.progress_text)
    TextView mProgressText;


    private Context mContext = PublishActivity.this;//上下文
    private CirclePresenter mPresenter; //业务处理
    private CommonPresenter commonPresenter;
    private SelectPicAdapter mAdapter;


    /**
     * In picture mode the last entry is always the "" placeholder for the add cell, so the real
     * pictures number size minus one. In video mode the list holds just the video path, with no
     * placeholder.
     */
    private List<String> selectedPhotos = new ArrayList<>();
    /**
     * URLs returned by each successful upload, in the order the uploads finished, which matches
     * the order of `selectedPhotos` because uploads are chained one at a time.
     */
    private List<String> objectKey = new ArrayList<>();           //上传后的图片地址

    /**
     * Filled with every class id when the class list loads, and replaced wholesale by the range
     * picker's result.
     */
    private List<String> class_ids = new ArrayList<>();
    private String content = "";
    /**
     * "0" means pictures or plain text, and "1" means a video; publish, delete and the upload
     * callbacks branch on it.
     */
    private String resType = "0";
    private String labelId = "";
    private String labelName = "";
    private int updateSumNum = 0;   //上传图片总数
    private int currentNum = 0;    //当前完成数量

    /**
     * Set by `takeVideoAction` before the camera starts, and read back when the `TAKEVIDEO` result
     * arrives.
     */
    private File takeMovieFile = null;
    Dialog bottomDialog;

    TextView takePhoto, selectPhoto, takeVideo, selectVideo, cancelBtn;

    //班级名字
    private String class_name;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    private NormalDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        initUI();
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("发布圈子");
        // Seeds the placeholder so the grid starts with just the add cell.
        selectedPhotos.add("");
        mAdapter = new SelectPicAdapter(mContext, selectedPhotos, this);
        mSelectPicGridView.setAdapter(mAdapter);

    }

    private void initApi() {
        mPresenter = new CirclePresenter(this);
        commonPresenter = new CommonPresenter(this);
        // The reply arrives in `onLoadComplete` as a `ClassListModel`, which sets the default
        // range to all classes.
        commonPresenter.getClassList();
    }

    @OnClick({R.id.progress_bg, R.id.left_botton, R.id.publish_btn, R.id.to_choose_range, R.id.video_delete_btn,  R.id.to_choose_label})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.publish_btn:
                content = mContentTv.getText().toString();
                if (content.equals("")) {
                    Toast.makeText(mContext, "发布内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (class_ids.size() == 0) {
                    Toast.makeText(mContext, "请选择发布范围", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A size above 1 means at least one real picture besides the placeholder. With
                // only the placeholder, picture mode falls through to the plain-text branch.
                if (resType.equals("0") && selectedPhotos.size() > 1) {//发布图片
                    // The placeholder is dropped so that indices 0..n-1 are all real paths. For
                    // example, ["a","b",""] becomes ["a","b"] and `updateSumNum` becomes 2. The
                    // failure paths in `onLoadComplete` put the placeholder back.
                    selectedPhotos.remove(selectedPhotos.size() - 1);
                    objectKey.clear();
                    currentNum = 0;
                    updateSumNum = selectedPhotos.size();
                    // Only the first file is sent here; each later index is started from
                    // `onLoadComplete` after the previous upload succeeds.
                    mPresenter.uploadImg(selectedPhotos.get(0), false);
                    mProgressBg.setVisibility(View.VISIBLE);
                    mProgressText.setText("上传图片总数:" + updateSumNum + "\n" + "当前已完成:" + "0个");
                } else if (resType.equals("1")) { //发布视频
                    objectKey.clear();
                    // A video list has no placeholder, so this is 1.
                    updateSumNum = selectedPhotos.size();
                    mPresenter.uploadImg(selectedPhotos.get(0), true);
                    mProgressBg.setVisibility(View.VISIBLE);
                    mProgressText.setText("上传视频中...");
                } else {//纯文本
                    // With no media the picture field is sent as an empty JSON array.
                    mPresenter.addGroup("[]", content, labelId, class_ids, resType, class_name);
                }

                break;
            case R.id.to_choose_label:
                Intent intent = new Intent(mContext, SelectLabelActivity.class);
                intent.putExtra("labelId", labelId);
                startActivityForResult(intent, StaticDataUtils.TOCHOOSELABEL);
                break;
            case R.id.to_choose_range:
                startActivityForResult(new Intent(mContext, ChooseRangeActivity.class), StaticDataUtils.TOCHOOSERANGE);
                break;
            case R.id.video_delete_btn: //删除视频
                mSelectPicGridView.setVisibility(View.VISIBLE);
                mVideoRl.setVisibility(View.GONE);
                // Puts the list back to just the add cell and the type back to pictures, so the grid
                // can take photos again and a post without any goes out as text.
                resType = "0";
                selectedPhotos.clear();
                selectedPhotos.add("");
                mAdapter.setList(selectedPhotos);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.closeHttp();
        super.onDestroy();
    }

    /**
     * dialog弹出数据
     */
    private void show() {
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_dialog_publish, null);
        bottomDialog.setContentView(contentView);
        // Sets the sheet to the full screen width so it spans the bottom edge.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        takePhoto = contentView.findViewById(R.id.take_photo);
        selectPhoto = contentView.findViewById(R.id.select_photo);
        takeVideo = contentView.findViewById(R.id.take_video);
        selectVideo = contentView.findViewById(R.id.select_video);
        cancelBtn = contentView.findViewById(R.id.cancel_btn);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        // Must run after the five view fields above are assigned, because it attaches listeners to
        // them.
        dialogOnClick();
    }

    /**
     * dialog点击事件
     */
    private void dialogOnClick() {
        takePhoto.setOnClickListener(new View.OnClickListener() {  //用户拍摄
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
        selectPhoto.setOnClickListener(new View.OnClickListener() {  //从相册中选择
            @Override
            public void onClick(View v) {
                // 50 minus the real pictures already chosen. For example, 3 entries (2 pictures
                // plus the placeholder) leave 48 slots, and 51 entries leave 0, so the picker is
                // refused.
                int maxNum = 50 - (selectedPhotos.size() - 1);
                if (maxNum == 0) {
                    Toast.makeText(mContext, "当前选择图片已达到最大数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                Matisse.from(PublishActivity.this)
                        .choose(MimeType.ofImage(), false)
                        .capture(true)// 是否允许选择图片时选择相机，true 允许拍照，false 不允许拍照
                        .captureStrategy(new CaptureStrategy(true, "com.lanouwxer"))// 要跟v4包中的FileProvider一致
                        .theme(R.style.Matisse_Dracula)// 主题  暗色主题 R.style.Matisse_Dracula    亮色主题 R.style.Matisse_Zhihu
                        .countable(true)//有序选择图片 true for 顺序选择  false for 第一张图片上的数字一直为1，第二张也是1。
                        .maxSelectable(maxNum)//可以选择的图片数量
                        .addFilter(new Filter() {//过滤选项
                            @Override
                            protected Set<MimeType> constraintTypes() {
                                // Limits the filter to JPEG items.
                                return new HashSet<MimeType>() {{
                                    add(MimeType.JPEG);
                                }};
                            }

                            @Override
                            public IncapableCause filter(Context context, Item item) {
                                InputStream inputStream = null;
                                try {
                                    inputStream = getContentResolver().openInputStream(item.getContentUri());
                                    BitmapFactory.Options o = new BitmapFactory.Options();
                                    // Only the image size is read into `o`; no pixel memory is
                                    // allocated.
                                    o.inJustDecodeBounds = true;
                                    BitmapFactory.decodeStream(inputStream, null, o) ;
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                return null;
                            }
                        })
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 屏幕方向
                        .thumbnailScale(0.87f)//图片缩放比例
                        .imageEngine(new GlideLoadEngine())//图片加载引擎
                        .forResult(StaticDataUtils.REQUEST_CODE_CHOOSE_PHOTO_ALBUM);
                bottomDialog.cancel();
            }
        });
        takeVideo.setOnClickListener(new View.OnClickListener() {   //用户录像30s
            @Override
            public void onClick(View v) {
                // Real pictures are present, so the user is asked before switching to video. The
                // pictures themselves are cleared when the video result arrives in
                // `onActivityResult`.
                if (selectedPhotos.size() > 1) {
                    initDialog(0);
                    dialog.show();
                } else {
                    takeVideoAction();
                }

            }
        });
        selectVideo.setOnClickListener(new View.OnClickListener() {   //从相册中选择视频
            @Override
            public void onClick(View v) {
                // Same check as for recording, with type 1 so the confirm button opens the gallery
                // instead of the camera.
                if (selectedPhotos.size() > 1) {
                    initDialog(1);
                    dialog.show();
                } else {
                    Intent intentVideo = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intentVideo, StaticDataUtils.REQUEST_VIDEO_CODE);
                    bottomDialog.cancel();


                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {   //取消
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
    }


    /**
     * Returns a path in the public Movies directory named "VID_" plus a second-resolution
     * timestamp and ".mp4", or null if that directory cannot be made. The file itself is not
     * created here; the camera app writes into it.
     */
    private File createMediaFile() throws IOException {
        //创建一个目录
        File videoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "");
        //如果目录创建失败返回null 创建目录后不管多久都不会自动删除这个目录
        if (!videoFile.exists()) {
            if (!videoFile.mkdirs()) {
                return null;
            }
        }
        File mediaFile = null;//创建视频文件
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = sdf1.format(new Date());
        String nFileFlag = "VID_" + timeStamp;
        mediaFile = new File(videoFile + File.separator + nFileFlag + ".mp4");
        return mediaFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The range and label pickers answer with the custom result code `BACKPUBLISH` rather than
        // `RESULT_OK`.
        if (resultCode == StaticDataUtils.BACKPUBLISH && requestCode == StaticDataUtils.TOCHOOSERANGE) { //选择班级回调
            // Replaces the all-classes default set when the class list loaded.
            class_ids = (List<String>) data.getSerializableExtra("classIdList");
            class_name = data.getStringExtra("class_name");
            mSelectClassName.setText(class_name);
        } else if (resultCode == StaticDataUtils.BACKPUBLISH && requestCode == StaticDataUtils.TOCHOOSELABEL) {//选择标签回调
            labelId = data.getStringExtra("label_id");
            labelName = data.getStringExtra("label_name");
            mSelectLabelName.setText(labelName);
        } else if (requestCode == StaticDataUtils.REQUEST_CODE_CHOOSE_PHOTO_ALBUM && resultCode == RESULT_OK) {//从相册选择照片后回调
            resType = "0";
            // Removes the placeholder, appends the picks, and re-adds the placeholder so it stays
            // last. For example, ["a",""] plus [b,c] becomes ["a","b","c",""].
            selectedPhotos.remove(selectedPhotos.size() - 1);
            selectedPhotos.addAll(Matisse.obtainPathResult(data));
            selectedPhotos.add("");
            mAdapter.setList(selectedPhotos);
        } else if (requestCode == StaticDataUtils.REQUEST_VIDEO_CODE && resultCode == RESULT_OK) {// 相册选择视频回调
            // Switching to video drops any pictures and the placeholder, hides the grid and shows
            // the video preview instead.
            resType = "1";
            selectedPhotos.clear();
            Uri videoUri = data.getData();
            String videoPath = Utils.getRealPathFromUri(mContext, videoUri);
            selectedPhotos.add(videoPath);
            mSelectPicGridView.setVisibility(View.GONE);
            mVideoRl.setVisibility(View.VISIBLE);
            initVideo(selectedPhotos.get(0));
        } else if (requestCode == StaticDataUtils.TAKEVIDEO && resultCode == RESULT_OK) {// 拍摄视频回调
            resType = "1";
            selectedPhotos.clear();
            // The path comes from the file that `takeVideoAction` handed to the camera as its
            // output.
            selectedPhotos.add(takeMovieFile.getPath());
            mSelectPicGridView.setVisibility(View.GONE);
            mVideoRl.setVisibility(View.VISIBLE);
            initVideo(selectedPhotos.get(0));
        }
    }

    /**
     * Extracts the thumbnail on a worker thread and posts the bitmap back with `runOnUiThread`,
     * since views may only be touched on the main thread.
     */
    private void initVideo(String videoPath) {
        final String path = videoPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = Utils.getVideoPic(path, MediaStore.Video.Thumbnails.MINI_KIND);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mVideoView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * 请求网络
     *
     * @param object 数据源
     */
    @Override
    public void onLoadComplete(Object object) {
        // A visible overlay means an upload or a post was running.
        if (object instanceof HttpErrorModel) {
            Toast.makeText(mContext, ((HttpErrorModel) object).getMsg(), Toast.LENGTH_SHORT).show();
            // A post refused after its uploads frees the form as a failed upload does.
            if (mProgressBg.getVisibility() == View.VISIBLE) {
                mProgressBg.setVisibility(View.GONE);
                // Only picture mode removed the placeholder at publish, so only it gets the
                // placeholder back.
                if (resType.equals("0")) {
                    selectedPhotos.add("");
                    mAdapter.setList(selectedPhotos);
                }
            }
        } else if (object instanceof HttpSuccessModel) {
            Toast.makeText(mContext, ((HttpSuccessModel) object).getMsg(), Toast.LENGTH_SHORT).show();
            // Records under `isPublishCircle` in `CacheUtils` that a post went out, before closing
            // the screen.
            CacheUtils.getInstance().saveCache(StaticDataUtils.isPublishCircle, "true");
            finish();
        } else if (object instanceof ClassListModel) {
            List<ClassListModel.DataBean> list = ((ClassListModel) object).getData();
            // Shows the count over itself, so 12 classes display as "全校园(12/12)". Every id is
            // appended below, so the default range is all classes.
            class_name = "全校园(" + list.size() + "/" + list.size() + ")";
            mSelectClassName.setText("全校园(" + list.size() + "/" + list.size() + ")");
            for (int i = 0; i < list.size(); i++) {
                class_ids.add(list.get(i).getId());
            }
        } else if (object instanceof UploadImgModel) {
            final UploadImgModel uploadImgModel = (UploadImgModel) object;
            // Only the code "200" counts as success; any other code goes to the failure branch
            // below.
            if (uploadImgModel.getCode().equals("200")) {
                objectKey.add(uploadImgModel.getData().getFile_url());
                if (resType.equals("0")) {//图片
                    // Counts finished uploads. With 3 pictures: after the first success this is 1,
                    // so index 1 is sent next. After the third success it equals 3, so the post is
                    // made.
                    currentNum++;
                    mProgressText.setText("上传图片总数:" + updateSumNum + "\n" + "当前已完成:" + currentNum + "个");
                    if (currentNum == updateSumNum) {
                        // Builds the JSON array of URLs in the same order as the pictures were
                        // uploaded.
                        JSONArray picArray = new JSONArray();
                        for (int i = 0; i < objectKey.size(); i++) {
                            picArray.put(objectKey.get(i));
                        }
                        String photoJson = picArray.toString();
                        mPresenter.addGroup(photoJson, content, labelId, class_ids, resType, class_name);
                    } else {
                        // `currentNum` now equals the index of the next unsent picture, because
                        // indices start at 0.
                        mPresenter.uploadImg(selectedPhotos.get(currentNum), false);
                    }
                } else if (resType.equals("1")) {//视频
                    // A video is a single upload, so the array holds one URL.
                    JSONArray picArray = new JSONArray();
                    for (int i = 0; i < objectKey.size(); i++) {
                        picArray.put(objectKey.get(i));
                    }
                    String picJson = picArray.toString();
                    mPresenter.addGroup(picJson, content, labelId, class_ids, resType, class_name);
                }
            } else {
                // On failure the overlay is hidden and a picture grid gets its add cell back, so the
                // form can be used again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, uploadImgModel.getMsg(), Toast.LENGTH_SHORT).show();
                        mProgressBg.setVisibility(View.GONE);
                        if (resType.equals("0")) {
                            selectedPhotos.add("");
                            mAdapter.setList(selectedPhotos);
                        }
                    }
                });
            }
        }
    }

    /**
     * 点击接口
     *
     * @param position
     */
    @Override
    public void onClick(int position) {
        //如果点击位置和数据源的倒数第一个相同的话
        if (position == selectedPhotos.size() - 1) {
            show();
        } else {//  点击不同位置
            showPicView(selectedPhotos, position);
        }
    }

    @Override
    public void deletePic(int position) {
        if (selectedPhotos.size() == 1) {
            selectedPhotos.add("");
            mAdapter.setList(selectedPhotos);
        } else {
            // Removing an entry shifts the later ones down, and the placeholder stays last.
            selectedPhotos.remove(position);
            mAdapter.setList(selectedPhotos);
        }

    }


    /**
     * 跳转到浏览界面
     */
    private void showPicView(List<String> listAll, int position) {
        // 图片浏览
        ArrayList<ThumbViewInfo> infos = new ArrayList<>();
        infos.clear();
        // Stops before the last entry so the placeholder is left out. Picture positions still
        // match the grid's positions, because the placeholder is always last.
        for (int j = 0; j < listAll.size() - 1; j++) {
            Rect bounds = new Rect();
            ThumbViewInfo info = new ThumbViewInfo(listAll.get(j));
            info.setBounds(bounds);
            infos.add(info);
        }
        GPreviewBuilder.from(this)
                .to(ImageLookActivity.class)
                .setData(infos)
                .setCurrentIndex(position)   //当前位置
                .setSingleFling(true)   //开启单击滑动业务
                .setType(GPreviewBuilder.IndicatorType.Number) //角标显示类型
                .start();

    }

    /**
     * 拍摄视频
     */
    private void takeVideoAction() {

        // The camera writes into the `FileProvider` URI for `takeMovieFile`. A quality of 1 asks
        // for high quality, and recording is capped at 30 seconds.
        Intent intentVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Uri uriVideo = null;
        try {
            takeMovieFile = createMediaFile();
            String authority = "com.lanouwxer";//要跟v4包中的FileProvider一致
            uriVideo = FileProvider.getUriForFile(mContext, authority, takeMovieFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        intentVideo.putExtra(MediaStore.EXTRA_OUTPUT, uriVideo);
        intentVideo.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intentVideo.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        startActivityForResult(intentVideo, StaticDataUtils.TAKEVIDEO);
        bottomDialog.cancel();
    }

    /**
     * The left button only dismisses the dialog. The right one records when `type` is 0 and picks
     * from the gallery otherwise. Clearing the pictures happens when the result comes back in
     * `onActivityResult`.
     */
    private void initDialog(final int type) {
        dialog = new NormalDialog(this);
        dialog.content("当前存在选中图片，是否清空图片后继续录像")//
                .style(NormalDialog.STYLE_TWO)//
                .title("录像")
                .btnText("取消", "确定");
        dialog.titleTextSize(23);
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        if (type == 0) {
                            takeVideoAction();
                        } else {
                            Intent intentVideo = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intentVideo, StaticDataUtils.REQUEST_VIDEO_CODE);
                            bottomDialog.cancel();
                        }
                        dialog.dismiss();
                    }
                });
    }
}
