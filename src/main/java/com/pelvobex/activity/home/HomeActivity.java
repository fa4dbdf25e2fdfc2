/*
 * Runs the app's three-tab main screen, where a ViewPager of home, message and mine fragments is
 * driven by a JPTabBar. The activity also handles app-wide tasks that report back through
 * onLoadComplete. onCreate builds the pager, asks CommonPresenter for the latest version and
 * registers the push alias; a newer version brings up an update dialog. Both presenters are built
 * with this activity as their listener, so version, upload and avatar replies all arrive in
 * onLoadComplete and are told apart by model type. A photo picked from the album comes back
 * through onActivityResult and is uploaded; its returned URL is then cached and sent on to
 * MinePresenter.
 */
package com.pelvobex.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.jaeger.library.StatusBarUtil;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;
import com.pelvobex.R;
import com.pelvobex.activity.jpush.TagAliasOperatorHelper;
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.Constants;
import com.pelvobex.common.DownloadUtils;
import com.pelvobex.common.LebaoweixiaoApplication;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.UploadImgModel;
import com.pelvobex.model.VersionModel;
import com.pelvobex.presenter.CommonPresenter;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.MinePresenter;
import com.zhihu.matisse.Matisse;

public class HomeActivity extends AppCompatActivity implements ILoadPVListener {

    private Context mContext = this;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tabbar)
    JPTabBar mTabbar;
    private CommonPresenter mPresenter;
    private MinePresenter minePresenter;

    private NormalDialog dialog;

    private Fragment mFragments[] = new Fragment[4];
    private HomeFragment mHomeFragment;
    private MessageFragment mMessageFragment;
    private MineFragment mMineFragment;

    /**
     * JPTabBar reads these annotated arrays for the tab labels and icons. The three entries in
     * each must line up by index with the three pager pages.
     */
    @Titles
    private static final String[] mTitles = {
            "校园", "消息", "我的"

    };
    @SeleIcons
    private static final int[] mSelectIcons = {
            R.mipmap.lbwx_home_on, R.mipmap.lbwx_message_on, R.mipmap.lbwx_mine_on

    };
    @NorIcons
    private static final int[] mNormalIcon = {
            R.mipmap.lbwx_home_un, R.mipmap.lbwx_message_un, R.mipmap.lbwx_mine_un

    };
    /**
     * Page count reported to the pager. It must not exceed the filled slots of mFragments, or
     * getItem would hand back a null fragment.
     */
    private static final int ITEMPAGER = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        initUI();
        mPresenter = new CommonPresenter(this);
        minePresenter = new MinePresenter(this);
        // The reply arrives later in onLoadComplete as a VersionModel, and dialog stays null until
        // then.
        mPresenter.checkVersion();
        // 绑定别名
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.setAction(2);
        // Concatenating with "" yields a String whatever type loadCache returns; a null value
        // becomes the text "null".
        tagAliasBean.setAlias(CacheUtils.getInstance().loadCache(StaticDataUtils.userAlias) + "");
        tagAliasBean.setAliasAction(true);
        // Passes the application context, so the helper is not tied to this activity's lifetime.
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);
    }

    private void initUI() {
        // Binding must come first, because mViewPager and mTabbar are null until ButterKnife fills
        // them.
        ButterKnife.bind(this);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);
        // Links the tab bar to the pager so tab taps and swipes stay in step.
        mTabbar.setContainer(mViewPager);

        // getItem only looks fragments up in mFragments, so these must be in place before the
        // pager first builds its pages.
        mHomeFragment = new HomeFragment();
        mMessageFragment = new MessageFragment();
        mMineFragment = new MineFragment();

        mFragments[0] = mHomeFragment;
        mFragments[1] = mMessageFragment;
        mFragments[2] = mMineFragment;

        //状态栏颜色
        StatusBarUtil.setColor(HomeActivity.this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public void onLoadComplete(Object object) {
        if (object instanceof VersionModel) {
            VersionModel checkVersionModel = (VersionModel) object;
            // The dialog is rebuilt on every version reply, whether or not it is then shown.
            initDialog(checkVersionModel.getData().getContent(), checkVersionModel.getData().getIsUpdate(), checkVersionModel.getData().getAppUrl());
            String version = checkVersionModel.getData().getVersion(); // 最新版本
            // Shows the prompt only if compareVersion returns 1 for the server version against the
            // installed one, the code is "200" and the download URL is non-empty. Any other result
            // leaves the dialog hidden.
            if (Utils.compareVersion(version, Utils.getVersionName(LebaoweixiaoApplication.applicationContext) + "") == 1 && checkVersionModel.getCode().equals("200") && !checkVersionModel.getData().getAppUrl().equals("")) {
                dialog.show();
            }
        } else if (object instanceof HttpSuccessModel) {
            // Any HttpSuccessModel, whichever presenter sent it, shows its message and then
            // refreshes each attached MineFragment.
            Toast.makeText(mContext, ((HttpSuccessModel) object).getMsg(), Toast.LENGTH_SHORT).show();
            // The mine page shown may be one the fragment manager restored after a recreation, not
            // mMineFragment.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MineFragment) {
                    fragment.onResume();
                }
            }
        } else if (object instanceof UploadImgModel) {
            UploadImgModel uploadImgModel = (UploadImgModel) object;
            if (uploadImgModel.getCode().equals("200")) {
                // Caches the uploaded file URL, then asks MinePresenter to set it as the avatar;
                // that presenter replies to this same activity.
                CacheUtils.getInstance().saveCache(StaticDataUtils.userHeadPic, uploadImgModel.getData().getFile_url());
                minePresenter.changeHeadPic(uploadImgModel.getData().getFile_url());
            } else {
                Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 初始化版本升级提示
    private void initDialog(String content, int isUpdate, final String url) {
        // A new dialog replaces the field on each call, and the click listeners read the field
        // when they run.
        dialog = new NormalDialog(this);
        dialog.setCanceledOnTouchOutside(false);

        // An isUpdate of 0 gives two buttons, postpone and update now. Any other value, e.g. 1,
        // offers only the update button.
        if (isUpdate == 0) { // 非强制升级
            dialog.content(content)
                    .style(NormalDialog.STYLE_TWO)
                    .title("更新")
                    .btnText("暂不更新", "立即更新")
                    .titleTextSize(23);
        } else { // 强制升级
            dialog.content(content)
                    .style(NormalDialog.STYLE_TWO)
                    .btnNum(1)
                    .title("更新")
                    .btnText("立即更新")
                    .titleTextSize(23);
        }

        dialog.setOnBtnClickL(new OnBtnClickL() { //执行下载
            @Override
            public void onBtnClick() {
                // Constructing DownloadUtils starts the download of url into a file named appName
                // plus ".apk".
                new DownloadUtils(mContext, url, Constants.appName + ".apk");
                dialog.dismiss();
            }
        });

        // Registers cancel for the first button and download for the second.
        dialog.setOnBtnClickL(
                new OnBtnClickL() { //取消
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },

                new OnBtnClickL() { //执行下载
                    @Override
                    public void onBtnClick() {
                        new DownloadUtils(mContext, url, Constants.appName + ".apk");
                        dialog.dismiss();
                    }
                }
        );

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted album pick is handled; other request codes and cancelled picks fall
        // through with no upload.
        if (requestCode == StaticDataUtils.REQUEST_CODE_CHOOSE_PHOTO_ALBUM && resultCode == RESULT_OK) {
            // Only the first selected path is used. The upload reply comes back to onLoadComplete
            // as an UploadImgModel.
            mPresenter.uploadImg(Matisse.obtainPathResult(data).get(0)); // 获得图片路径并上传
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background instead of finishing this screen. With
            // nonRoot false, this only takes effect when this activity is the task's root, and
            // returning true consumes the key either way.
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands the pager the prebuilt instances from mFragments rather than creating new fragments.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle data = new Bundle();
            // Pages are numbered from 1 in the arguments; e.g. pager position 0 gives "position" 1
            // for the home tab, and position 2 gives 3 for the mine tab.
            data.putInt("position", position + 1);
            mFragments[position].setArguments(data);
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return ITEMPAGER;
        }
    }
}
