/*
 * Lets the user bind an attendance card for a student to one of the student's guardians. onCreate
 * binds the views, sets up a vertical card list, reads the student id from the intent and asks the
 * presenter for the student's data. That result arrives in onLoadComplete, fills the header and
 * card list and only then requests the parent list, so the two loads run in that order. The parent
 * list feeds the picker, whose choice sets identityId and identityType, and submit sends those
 * with the typed card number to bind; a success result shows its message and closes the screen.
 */
package com.pelvobex.activity.attence;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.CardStudentModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.ParentListModel;
import com.pelvobex.presenter.AttencePresenter;
import com.pelvobex.presenter.ILoadPVListener;

import java.util.ArrayList;
import java.util.List;

public class CardBindActivity extends AppCompatActivity implements ILoadPVListener {
    TextView mCenterText;
    ImageView mUserImg;
    TextView mUserName;
    TextView mSchoolName;
    TextView mParentName;
    TextView mNoticeTv;
    RecyclerView mRecyclerView;
    LinearLayout mBandView;
    EditText mCardNoEt;

    private Context mContext = this;
    private CardListAdapter mAdapter;
    /**
     * The adapter is created with this list, but onLoadComplete later replaces the field with the
     * server's list and pushes it through replaceData.
     */
    private List<CardStudentModel.DataBean.CardBean> datas = new ArrayList<>();
    /**
     * Filled only when the parent-list response arrives; until then the picker opens with no
     * options.
     */
    private List<ParentListModel.DataBean> parentList = new ArrayList<>();
    private AttencePresenter mPresenter;
    private String id;
    /**
     * Empty until the user picks a parent, so submitting without a choice passes empty strings to
     * bind.
     */
    private String identityId = "";
    private String identityType = "";
    private String cardNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_bind);
        initUI();
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);
        //初始化沉浸式
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("考勤卡绑定");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CardListAdapter(R.layout.card_list_item, datas);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initApi() {
        // The same id is sent with the student request and, later, the parent-list request; if the
        // extra is absent, getStringExtra yields null and that is what is sent.
        id = getIntent().getStringExtra("id");
        mPresenter = new AttencePresenter(this);
        mPresenter.getCardStudent(id);
    }

    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.select_card_person:
                // A new picker is built on each tap from the current parentList, so it shows
                // whatever list arrived last.
                OptionsPickerView pvOptions = new OptionsPickerView(this);
                ArrayList<String> data = new ArrayList<>();
                for (int i = 0; i < parentList.size(); i++) {
                    data.add(parentList.get(i).getName());
                }
                //设置数据
                pvOptions.setPicker(data);
                //设置监听
                pvOptions.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // options1 indexes data and parentList alike, because data was built from
                        // parentList in the same order; for example, choosing the second name
                        // takes the id and identity type from parentList.get(1).
                        mParentName.setText(data.get(options1));
                        identityId = parentList.get(options1).getId();
                        identityType = parentList.get(options1).getIdentity_type();
                    }
                });
                pvOptions.show();
                break;
            case R.id.submit_btn:
                // The card number is only trimmed here; an empty field is sent to bind as an empty
                // string.
                cardNo = mCardNoEt.getText().toString().trim();
                mPresenter.bind(identityId,identityType,cardNo);
                break;
        }
    }

    @Override
    public void onLoadComplete(Object result) {
        // An error result only shows its message and leaves the screen and its state unchanged.
        if (result instanceof HttpErrorModel) {
            Toast.makeText(
                    mContext,
                    ((HttpErrorModel) result).getMsg(),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            if (result instanceof CardStudentModel) {
                //学生信息
                Glide.with(mContext)
                        .load(((CardStudentModel) result).getData().getStudent().getHead_pic())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(mUserImg);
                mUserName.setText(((CardStudentModel) result).getData().getStudent().getName());
                // The school name comes from the cache, not the response; appending an empty
                // string turns a null cache value into the text null.
                mSchoolName.setText(CacheUtils.getInstance().loadCache(StaticDataUtils.schoolName) + "");
                datas = ((CardStudentModel) result).getData().getList();
                // A list of exactly five cards shows the notice about the five-card limit and what
                // unbinding does; any other count, for example 3, shows the notice about the
                // 8-digit number on the back of the card.
                if(datas.size() != 5){
                    mNoticeTv.setText("提示：1.卡号为考勤卡背面8位数字，请认真核对考勤卡的卡号，避免卡号绑定错误。2.每个用户最多只能绑定5张签到卡，如有丢失考勤卡请联系星辰客服，客服电话：4000-000-000。");
                }
                else
                {
                    mNoticeTv.setText("提示：1.每个用户最多只能绑定5张考勤卡。2.解绑之后如持卡人继续刷卡将是无效卡，APP将没有刷卡记录。3.如有丢失考勤卡请联系星辰客服，客服电话：4000-000-000。");
                }
                // replaceData swaps the adapter's contents for the new list, and loadMoreComplete
                // resets the adapter's load-more state.
                mAdapter.replaceData(datas);
                mAdapter.loadMoreComplete();
                //开始获取家长信息
                mPresenter.getParentList(id);
            } else if (result instanceof ParentListModel) {
                parentList = ((ParentListModel) result).getData();
            } else if (result instanceof HttpSuccessModel) {
                Toast.makeText(
                        mContext,
                        ((HttpSuccessModel) result).getMsg(),
                        Toast.LENGTH_SHORT
                ).show();

                finish();
            }
        }
    }
}
