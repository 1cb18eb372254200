/*
 * Screen that lists property owners and narrows them by a keyword and by building, unit and room
 * drop-downs, acting as the passive view of InhabitantListPresenter. onCreate calls the
 * presenter's start. User input (typing, pull-down, paging, selector taps, the two buttons) is
 * forwarded to presenter calls. The IInhabitantListView methods let the presenter set the adapter,
 * the empty state, the selector texts and messages. Reloads go through presenter.refresh, and the
 * isRefresh flag shared by onActivityResult and onResume lets a cancelled detail screen return
 * without a reload.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.adapter.recyclerview.SelectorAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.presenter.InhabitantListPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.view.IInhabitantListView;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.renbeno.ytb.lib_common.widget.DropDownMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InhabitantListActivity extends AppBaseActivity
        implements IInhabitantListView, View.OnClickListener {

    /**
     * Null until setPresenter runs; onCreate and every listener below call it without a null
     * check.
     */
    private InhabitantListPresenter mInhabitantListPresenter;
    private  ImageButton backIb;
    private  ImageButton addIb;
    private  EditText keywordEt;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private DropDownMenu mDropDownMenu;
    /**
     * Placeholder for the empty state; after its first inflate, promptVsTv holds the prompt text
     * view found inside it.
     */
    private ViewStub noDataVs;
    private TextView promptVsTv;
    /**
     * Same object as this, assigned in onCreate; it is null before then, so views, toasts and
     * intents built from it must not be created earlier.
     */
    private Activity activity;
    private boolean isRefresh=true;

    public InhabitantListActivity() {
        // The presenter is created with this view but not kept here; the field is filled only
        // through setPresenter.
        new InhabitantListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inhabitant_list);
        activity=this;
        // activity is assigned before start so that anything start reaches in this class, such as
        // initSelector building ListViews from it, does not see null.
        mInhabitantListPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The building list is queried on every resume, but the inhabitant list is reloaded only
        // while isRefresh is true. It is true again for the resume after.
        mInhabitantListPresenter.querybuilding();
       if (isRefresh){
           mInhabitantListPresenter.refresh();
       }
       isRefresh = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one toShowDetail uses. onActivityResult runs before onResume on
        // return, so a RESULT_CANCELED result skips the next refresh and any other result allows
        // it. onResume sets the flag back, so the skip holds for that return only.
        if (1 == requestCode) {
            isRefresh=resultCode == RESULT_CANCELED?false:true;
        }
    }

    /**
     * Binds the header controls; both buttons share this activity's onClick.
     */
    @Override
    public void initView() {
        backIb=$(R.id.back_ib);
        addIb=$(R.id.add_ib);
        keywordEt=$(R.id.keyword_et);
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, each keystroke included, reloads the list; the presenter can read
                // the new text back through getKeyword.
                mInhabitantListPresenter.refresh();
            }
        });
        backIb.setOnClickListener(this);
        addIb.setOnClickListener(this);
    }

    /**
     * Builds the three drop-down panels and the list content they wrap. The panels are handed to
     * DropDownMenu in the order building, unit, room, the same order as the titles in
     * R.array.selector_arr. A tap marks the row checked in its adapter and passes the same
     * position to the presenter, so tapping the third building row gives setCheckItem(2) and
     * setBuildingChoose(2).
     */
    @Override
    public void initSelector(final SelectorAdapter buildingSelectorAdapter,final SelectorAdapter unitSelectorAdapter,final SelectorAdapter roomSelectorAdapter) {
        mDropDownMenu = $(R.id.dropDownMenu);
        List<View> popupViews = new ArrayList<>();
        //listview
        ListView buildingListView = new ListView(activity);
        buildingListView.setDividerHeight(0);
        buildingListView.setAdapter(buildingSelectorAdapter);
        buildingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                buildingSelectorAdapter.setCheckItem(position);
                mInhabitantListPresenter.setBuildingChoose(position);
            }
        });
        //listview
        ListView unitListView = new ListView(activity);
        unitListView.setDividerHeight(0);
        unitListView.setAdapter(unitSelectorAdapter);
        unitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                unitSelectorAdapter.setCheckItem(position);
                mInhabitantListPresenter.setUnitChoose(position);
            }
        });
        //listview
        ListView roomListView = new ListView(activity);
        roomListView.setDividerHeight(0);
        roomListView.setAdapter(roomSelectorAdapter);
        roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                roomSelectorAdapter.setCheckItem(position);
                mInhabitantListPresenter.setRoomChoose(position);
            }
        });

        popupViews.add(buildingListView);
        popupViews.add(unitListView);
        popupViews.add(roomListView);

        // Inflated without a parent, so its layout params are set by hand to fill the space it is
        // given.
        RelativeLayout contentView = (RelativeLayout)getLayoutInflater().inflate(
                R.layout.common_recyclerview, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setGravity(Gravity.CENTER);

        // These views live inside contentView, so showNoData, hideNoData, setAdapter, hideRefresh
        // and hideLoadMore all need initSelector to have run first.
        noDataVs=contentView.findViewById(R.id.no_data_vs);
        mSmartRefreshLayout = contentView.findViewById(R.id.smartRefreshLayout);
        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        //布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        //设置未线性布局
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity,
                DividerItemDecoration.VERTICAL));//分割线
        //设置动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Pull-down starts the same refresh as typing; the spinner stays until hideRefresh calls
        // finishRefresh.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mInhabitantListPresenter.refresh();
            }
        });
        //加载更多
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Paging stays busy until hideLoadMore calls finishLoadMore.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mInhabitantListPresenter.loadMore();
            }
        });

        String[] titles=Utils.getStringArray(R.array.selector_arr);
        mDropDownMenu.setDropDownMenu(Arrays.asList(titles), popupViews, contentView);

    }

    @Override
    public void onClick(View v) {
        // Both buttons defer to the presenter instead of acting here; any other id is ignored.
        switch (v.getId()) {
            case R.id.back_ib:
                mInhabitantListPresenter.back();
                break;
            case R.id.add_ib:
                mInhabitantListPresenter.toAddInhabitant();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(InhabitantListPresenter Presenter) {
        this.mInhabitantListPresenter = Presenter;
    }

    @Override
    public void showNoData(String content) {
       // A ViewStub can be inflated only once; a later inflate throws because the stub has left
       // its parent. The catch then re-shows the inflated layout through setVisibility on the
       // stub, and promptVsTv keeps the view found on the first call.
       try {
           promptVsTv=noDataVs.inflate().findViewById(R.id.prompt_vs_tv);
       }catch (Exception e){
           noDataVs.setVisibility(View.VISIBLE);
           e.printStackTrace();
       }finally {
           // Text is set only when StringUtils.isNotSpace accepts content; otherwise the prompt
           // keeps its earlier text.
           if (StringUtils.isNotSpace(content)){
               promptVsTv.setText(content);
           }
           mRecyclerView.setVisibility(View.GONE);
       }
    }

    @Override
    public void showNoData() {
        showNoData("");
    }

    @Override
    public void hideNoData() {
        // Before the first showNoData this hides the stub itself; after inflation, setVisibility
        // on the stub reaches the inflated layout instead.
        if (noDataVs!=null){
            noDataVs.setVisibility(View.GONE);
        }
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void back() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void toAddInhabitant() {
        // No request code is passed here, so the isRefresh check in onActivityResult, which looks
        // only at code 1, does not apply to this screen's return.
        launchAnimation(new Intent(activity, InhabitantAddActivity.class), addIb);
    }

    @Override
    public void toShowDetail(PropertyOwner propertyOwner) {
        Intent intent = new Intent(activity, InhabitantDetailActivity.class);
        // The key "inhabitant" is the same one InhabitantInfoFragment reads from its arguments.
        intent.putExtra("inhabitant", propertyOwner);
        launchAnimation(intent, backIb, 1);
    }

    @Override
    public String getKeyword() {
        // Read from the field on each call, so a refresh started in afterTextChanged sees the edit
        // just made.
        return keywordEt.getText().toString();
    }

    @Override
    public void setAdapter(CommonAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void hideRefresh(boolean isSuccess) {
        // Stops the pull-down spinner and marks the attempt as succeeded or failed.
        mSmartRefreshLayout.finishRefresh(isSuccess);
    }

    @Override
    public void hideLoadMore(boolean isSuccess) {
        mSmartRefreshLayout.finishLoadMore(isSuccess);
    }

    //---------------------消息显示------------------------
    @Override
    public void showWarning(String msg) {
      Toasty.warning(activity,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String msg) {
        super.showKLoading(msg);
    }

    @Override
    public void hideLoading() {
        super.hideKLoading();
    }

    @Override
    public void showErr(String msg) {
        Toasty.error(activity,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(activity,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public Activity getMe() {
        return this;
    }

    @Override
    public void setSelectorDef(String content, int index) {
        mDropDownMenu.setTabTextDef(content,index);
    }
    @Override
    public void setSelectorChoose(String content) {
        mDropDownMenu.setTabText(content);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drop-down, and only a second press leaves the screen.
        if (mDropDownMenu.isShowing()){
            mDropDownMenu.closeMenu();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void hideSelector() {
        mDropDownMenu.closeMenu();
    }
}
