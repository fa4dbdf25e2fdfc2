/*
 * Shows one address-book contact. It reads the id and type extras, asks AddressBookPresenter for a
 * manager or teacher detail, and fills in the avatar, name, mobile and class list when the result
 * comes back through onLoadComplete. A director gets the manager request and has the class row
 * hidden at once; any other type gets the teacher request. The call view opens the dialer with the
 * mobile number on screen, and left_botton finishes the activity. An HttpErrorModel result is
 * shown as a toast.
 */
package com.pelvobex.activity.addressbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.ManagerDetailModel;
import com.pelvobex.model.TeacherDetailModel;
import com.pelvobex.presenter.AddressBookPresenter;
import com.pelvobex.presenter.ILoadPVListener;

public class AddressBookDetailActivity extends AppCompatActivity implements ILoadPVListener {
    private Context mContext = AddressBookDetailActivity.this ;
    /**
     * These fields are package-private so the generated ViewBinding can assign them.
     */
    TextView mCenterText;
    ImageView mUserImg;
    TextView mUserName;
    TextView mMobile;
    LinearLayout mClassInfo;
    TextView mClassName;
    private AddressBookPresenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book_detial);
        initUI();
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(AddressBookDetailActivity.this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("个人信息");
    }

    private void initApi() {
        String id = getIntent().getStringExtra("id");
        String type = getIntent().getStringExtra("type");
        mPresenter = new AddressBookPresenter(this);
        // The type extra must be non-null here. Only the exact string "director" selects the
        // manager detail.
        if(type.equals("director")){
            mPresenter.getManagerDetail(id);
            mClassInfo.setVisibility(View.GONE);
        }else{
            mPresenter.getTeacherDetail(id);
        }
    }

    /**
     * The ViewBinding routes both left_botton and call here, and the view id tells them apart.
     */
    void click(View view){
        switch (view.getId()){
            case R.id.left_botton:
                finish();
                break;
            case R.id.call:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Dials whatever mMobile currently shows, which onLoadComplete fills from the
                // loaded detail. ACTION_DIAL only pre-fills the dialer and does not place the
                // call.
                Uri data = Uri.parse("tel:" + mMobile.getText().toString());
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoadComplete(Object object) {

        if(object instanceof HttpErrorModel){
            Toast.makeText(mContext, ((HttpErrorModel)object).getMsg(), Toast.LENGTH_SHORT).show();
        }else if(object instanceof ManagerDetailModel) {
            Glide.with(mContext).load(((ManagerDetailModel)object).getData().getHead_pic()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mUserImg);
            mUserName.setText(((ManagerDetailModel)object).getData().getName());
            mMobile.setText(((ManagerDetailModel)object).getData().getMobile());
        }else if(object instanceof TeacherDetailModel){
            Glide.with(mContext).load(((TeacherDetailModel)object).getData().getHead_pic()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mUserImg);
            mUserName.setText(((TeacherDetailModel)object).getData().getName());
            mMobile.setText(((TeacherDetailModel)object).getData().getMobile());
            String classNameStr = "";
            // Appends each class name followed by a comma, then drops the last character. For
            // example, classes A and B build "A,B," and display "A,B". An empty class list leaves
            // the string empty, which hides the class row instead.
            for (int i = 0; i < ((TeacherDetailModel)object).getData().getClassList().size() ; i++) {
                classNameStr = classNameStr + ((TeacherDetailModel)object).getData().getClassList().get(i).getName()+",";
            }
            if(classNameStr.length() > 0){
                mClassName.setText(classNameStr.substring(0,classNameStr.length()-1));
            }else{
                mClassInfo.setVisibility(View.GONE);
            }
        }
    }
}
