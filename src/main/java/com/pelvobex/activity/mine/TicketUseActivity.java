/*
 * Lets the user share a batch of tickets among members grouped by class, then submits the result.
 * On create it reads the name, id, camera_ticket_id and ticket count from the intent. It gives
 * TicketClassAdapter the same ticketSelectList, select label and cap, then asks for the class
 * list. Tapping a class toggles its nested list and loads members the first time it opens; each
 * reply reaches onLoadComplete, which acts on the model type. Submitting turns the selection into
 * JSON, confirms in a dialog and calls recharge; a success reply deducts the used tickets, clears
 * the selection and reloads the classes.
 */
package com.pelvobex.activity.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.TicketClassListModel;
import com.pelvobex.model.TicketIdentListModel;
import com.pelvobex.model.TicketSelectListModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.TicketPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketUseActivity extends AppCompatActivity implements ILoadPVListener {
    private Context mContext = this;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.num)
    TextView mNum;
    @BindView(R.id.select_num)
    TextView mSelectNum;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.center_text)
    TextView mCenterText;
    private TicketPresenter mPresenter;
    private TicketClassAdapter mAdapter;
    /**
     * classId and curPosition record the last tapped class. A member-list response sets classId
     * back to the class that asked for it before it is attached.
     */
    private String classId = "";
    /**
     * id and camera_ticket_id come from the intent and are passed unchanged to recharge.
     */
    private String id = "";
    private String camera_ticket_id = "";
    /**
     * Tickets still available; shown in mNum and given to the adapter as its cap.
     */
    private int totalNum = 0;
    private int curPosition = -1;

    private List<TicketIdentListModel.DataBean.ListBean> datas = new ArrayList<>();

    private List<TicketClassListModel.DataBean> classList = new ArrayList<>();
    /**
     * Shared by reference with the adapter, so it is cleared in place, never reassigned, to keep
     * both sides on one list.
     */
    private List<TicketSelectListModel.DataBean> ticketSelectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_use);
        initUI();
        initApi();
    }

    private void initUI() {
        // Must run before the bound fields below are used.
        ButterKnife.bind(this);
        mCenterText.setText("视频券");
        String name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        camera_ticket_id = getIntent().getStringExtra("camera_ticket_id");
        // Defaults to 0 when the extra is absent; the cap is then 0, so with nothing selected the
        // total already equals it and every add is refused.
        totalNum = getIntent().getIntExtra("num", 0);
        mName.setText(name);
        mNum.setText("共" + totalNum + "张");
        mSelectNum.setText("已选择0张");
        StatusBarUtil.setColor(TicketUseActivity.this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(TicketUseActivity.this, true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new TicketClassAdapter(R.layout.ticket_class_list_item, classList);
        mAdapter.setTicketSelectList(ticketSelectList);
        mAdapter.setmSelectNum(mSelectNum);
        mAdapter.setNum(totalNum);
        mRecyclerView.setAdapter(mAdapter);
        clickItem();
    }

    private void initApi() {
        mPresenter = new TicketPresenter(this);
        // The class list reply comes back to this activity's onLoadComplete.
        mPresenter.getClassList();
    }

    private void getList() {
        final String requestedId = classId;
        // Each class asks through its own presenter, so its reply is stored under that class even
        // when another class was tapped before the reply came.
        new TicketPresenter(new ILoadPVListener() {
            @Override
            public void onLoadComplete(Object baseModel) {
                classId = requestedId;
                TicketUseActivity.this.onLoadComplete(baseModel);
            }
        }).getTicketIdentityList(requestedId);
    }

    private void clickItem() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TicketClassListModel.DataBean model = (TicketClassListModel.DataBean) adapter.getData().get(position);
                curPosition = position;
                classId = model.getId();
                // The model flag is kept in step with the view, so a later rebind reads isShow and
                // shows the same state.
                if (model.isShow()) {
                    model.setShow(false);
                    adapter.getViewByPosition(mRecyclerView, position, R.id.recycler_view).setVisibility(View.GONE);
                } else {
                    model.setShow(true);
                    adapter.getViewByPosition(mRecyclerView, position, R.id.recycler_view).setVisibility(View.VISIBLE);
                    // Members are fetched only while the class has none, so a class whose reply
                    // was empty fetches again on each open.
                    if (model.getList() == null || model.getList().size() == 0) {
                        getList();
                    }
                }

            }
        });
    }

    @OnClick({R.id.left_botton, R.id.rechage})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.rechage:
                // At least one member must have a count above zero before anything is sent.
                if (ticketSelectList.size()==0){
                    Toast.makeText(mContext, "还未选择需要开通的数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONArray jsonArray = new JSONArray();
                // Each entry becomes an object with parent_id and num. For example, two entries
                // give an array of two objects. An entry whose put throws is left out.
                for (int i = 0; i < ticketSelectList.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("parent_id", ticketSelectList.get(i).getParent_id());
                        jsonObject.put("num", ticketSelectList.get(i).getNum());
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                initDialog(jsonArray.toString());
                break;
        }
    }

    private NormalDialog dialog;

    /**
     * The JSON is fixed when the dialog opens. The first button only closes it; the second sends
     * recharge and then closes it.
     */
    private void initDialog(final String jsonStr) {
        dialog = new NormalDialog(this);
        dialog.content("确定需要给选择人开通吗？")
                .style(1)
                .title("开通视频")
                .btnText("取消", "确定");
        dialog.titleTextSize(23);
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        mPresenter.recharge(jsonStr,id,camera_ticket_id);
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void onLoadComplete(Object baseModel) {
        // Error replies are ignored with no message.
        if (baseModel instanceof HttpErrorModel) {
            return;
        }
        if (baseModel instanceof TicketIdentListModel) {
            // The result goes to the class matching classId, and that class's row is replaced
            // with it.
            datas = ((TicketIdentListModel) baseModel).getData().getList();
            // If no class id matches, nothing changes.
            for (int i = 0; i < classList.size(); i++) {
                if (classId.equals(classList.get(i).getId())) {
                    classList.get(i).setList(datas);
                    mAdapter.setData(i, classList.get(i));
                    break;
                }
            }
        } else if (baseModel instanceof TicketClassListModel) {
            // Old rows are emptied before the new classes are appended. classList then points to
            // the reply's list, which later member replies search by id.
            classList.clear();
            mAdapter.replaceData(classList);
            classList = ((TicketClassListModel) baseModel).getData();
            mAdapter.addData(classList);
        } else if (baseModel instanceof HttpSuccessModel) {
            Toast.makeText(mContext, ((HttpSuccessModel) baseModel).getMsg(), Toast.LENGTH_SHORT).show();
            //上传成功后需要减去票券
            int usedNum = 0;
            for (int i = 0; i < ticketSelectList.size(); i++) {
                usedNum = usedNum + ticketSelectList.get(i).getNum();
            }
            totalNum = totalNum - usedNum;
            mNum.setText("共" + totalNum + "张");
            mAdapter.setNum(totalNum);
            // Cleared in place so the adapter's reference stays the same list.
            ticketSelectList.clear();
            mSelectNum.setText("已选择0张");
            mPresenter.getClassList();

        }
    }
}
