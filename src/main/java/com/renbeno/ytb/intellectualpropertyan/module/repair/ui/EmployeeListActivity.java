/*
 * Shows a searchable, paged employee list with pull-to-refresh and sends every user action to
 * EmployeeListPresenter, which drives the list back through the view methods here. The presenter
 * is created in the constructor and assigns itself through setPresenter, so mEmployeeListPresenter
 * is set by the time onCreate calls start(). A refresh is requested on every resume, on pull-down
 * and after every keyword edit, and pull-up asks for the next page. hideRefresh and hideLoadMore
 * end the matching spinner. After an assignment it opens the waiting-for-repair screen with the
 * request and closes itself and the waiting-for-dispatch screen.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.ui;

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
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.module.repair.presenter.EmployeeListPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.repair.view.IEmployeeListView;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;

import es.dmoral.toasty.Toasty;

public class EmployeeListActivity extends AppBaseActivity implements IEmployeeListView {

    /**
     * Set in onCreate and used as the Context for the layout manager, divider and toasts, so none
     * of those may run before onCreate.
     */
    private Activity _this;
    private Button assignBtn;
    private EmployeeListPresenter mEmployeeListPresenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private ViewStub noDataVs;
    private TextView promptVsTv;
    private EditText keywordEt;

    /**
     * The presenter's constructor is expected to call setPresenter(this); the new instance is not
     * stored here.
     */
    public EmployeeListActivity() {
        new EmployeeListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);
        // Must precede start(), because initView builds the layout manager and divider with _this.
        _this = this;
        mEmployeeListPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first load of the list happens here. Returning
        // from another screen reloads the list.
        mEmployeeListPresenter.refresh();
    }

    @Override
    public void initView() {
        noDataVs = $(R.id.no_data_vs);
        keywordEt = $(R.id.keyword_et);
        ImageButton backIb = $(R.id.back_ib);
        assignBtn = $(R.id.assign_btn);
        mSmartRefreshLayout = $(R.id.smartRefreshLayout);
        mRecyclerView = $(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(_this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mEmployeeListPresenter.refresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mEmployeeListPresenter.loadMore();
            }
        });
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including each single keystroke and clearing the field, triggers a
                // full refresh. The presenter reads the text through getKeyword().
                mEmployeeListPresenter.refresh();
            }
        });

        assignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmployeeListPresenter.assign();
            }
        });

        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmployeeListPresenter.toBack();
            }
        });

    }

    @Override
    public void toRepairsForRepairActivity(PropertyMaintenance propertyMaintenance) {
        // The request travels to the next screen under the same "propertyMaintenance" key that
        // RepairsWaitingSendOrdersPresenter reads.
        Intent intent = new Intent(_this, RepairsWaitingForRepairActivity.class);
        intent.putExtra("propertyMaintenance", propertyMaintenance);
        launchAnimation(intent, assignBtn);
        // The no-argument call is the same one toBack uses to leave this screen. The second call
        // names RepairsWaitingSendOrdersActivity by class, so neither screen of the dispatch flow
        // stays behind the new one.
        ViewManager.getInstance().finishActivity();
        ViewManager.getInstance().finishActivity(RepairsWaitingSendOrdersActivity.class);
    }

    @Override
    public String getKeyword() {
        // Returns the text exactly as typed, with no trimming, so an empty field yields "".
        return keywordEt.getText().toString();
    }

    @Override
    public void showNoData(String msg) {
        try {
            // Only the first call succeeds and caches the prompt TextView. Later calls reuse that
            // reference through the finally block.
            promptVsTv = noDataVs.inflate().findViewById(R.id.prompt_vs_tv);

        } catch (Exception e) {
            // The stub can only be inflated once; afterwards just show it again
            noDataVs.setVisibility(View.VISIBLE);
            e.printStackTrace();
        } finally {
            // The prompt text changes only when StringUtils.isNotSpace accepts msg. Otherwise the
            // text from the last call, or the layout default, stays.
            if (StringUtils.isNotSpace(msg)) {
                promptVsTv.setText(msg);
            }
            // The list is hidden whichever branch ran. hideNoData is the only place that shows it
            // again.
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoData() {
        showNoData("");
    }

    @Override
    public void hideNoData() {
        if (noDataVs != null) {
            // Before inflation this leaves the stub uninflated. After inflation ViewStub passes
            // the visibility on to the inflated prompt layout.
            noDataVs.setVisibility(View.GONE);
        }
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void setAdapter(CommonAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void hideRefresh(boolean success) {
        // The flag tells SmartRefreshLayout whether the refresh succeeded when it ends the
        // pull-down animation; hideLoadMore does the same for the pull-up footer.
        mSmartRefreshLayout.finishRefresh(success);
    }

    @Override
    public void hideLoadMore(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void setPresenter(EmployeeListPresenter presenter) {
        mEmployeeListPresenter = presenter;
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
        Toasty.error(_this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(_this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(_this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Activity getMe() {
        return this;
    }
}
