/*
 * Activity that acts as the view for CommunityChoosePresenter. It sets up a list with
 * pull-to-refresh, load-more and a keyword box, and shows results, an empty-data prompt and
 * toasts. The list is reloaded through refreshCommunityList on every resume, every pull and every
 * keyword edit; load-more gestures call loadCommunityList instead. toReslut puts the chosen
 * Community into the result Intent under "community", which is the key RoleAddActivity reads for
 * its CHOOSE_COMMUNITY request.
 */
package com.renbeno.ytb.intellectualpropertyan.module.role.ui;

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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.Community;
import com.renbeno.ytb.intellectualpropertyan.module.role.presenter.CommunityChoosePresenter;
import com.renbeno.ytb.intellectualpropertyan.module.role.view.ICommunityChooseView;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;

import es.dmoral.toasty.Toasty;

/**
 * 选择社区Activity
 *
 */
public class CommunityChooseActivity extends AppBaseActivity implements ICommunityChooseView {
    /**
     * Used as the Context for the layout manager, the divider and the toasts. It is assigned in
     * onCreate, so it is null until then.
     */
    private CommunityChooseActivity activity;

    private SmartRefreshLayout smartRefreshLayout;
    private EditText keywordEt;

    private RecyclerView mRecyclerView;
    private ViewStub noDataVs;
    private TextView promptVsTv;


    /**
     * Built during field initialization with this, before onCreate runs. setPresenter can replace
     * it.
     */
    private CommunityChoosePresenter communityChoosePresenter = new CommunityChoosePresenter(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before presenter.start, so the views exist for any lookup that start
        // triggers.
        setContentView(R.layout.activity_community_choose);
        activity = this;
        communityChoosePresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show after onCreate and again each time the user comes back to this
        // screen, so the list is reloaded every time.
        communityChoosePresenter.refreshCommunityList();
    }

    @Override
    public void initView() {
        noDataVs = $(R.id.no_data_vs);
        ImageButton backIb = $(R.id.back_ib);
        keywordEt = $(R.id.keyword_et);
        smartRefreshLayout = $(R.id.smartRefreshLayout);

        mRecyclerView = $(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                communityChoosePresenter.back();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                communityChoosePresenter.refreshCommunityList();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                communityChoosePresenter.loadCommunityList();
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
                // Every edit, including each typed character, starts a full reload. The presenter
                // reads the current text through getKeyword.
                communityChoosePresenter.refreshCommunityList();
            }
        });


    }


    @Override
    public void toReslut(Community community) {
        // Sets RESULT_OK with the community under the "community" key. This method does not finish
        // the activity.
        Intent intent = new Intent();
        intent.putExtra("community", community);
        setResult(RESULT_OK, intent);

    }

    @Override
    public String getKeyword() {
        return keywordEt.getText().toString();
    }


    @Override
    public void hideRefresh(boolean isSuccess) {
        // Closes the refresh header after a 1000 ms delay, marked as succeeded or failed.
        smartRefreshLayout.finishRefresh(1000, isSuccess);
    }

    @Override
    public void hideLoadMore(boolean isSuccess) {
        // Unlike hideRefresh, this closes the footer with no delay.
        smartRefreshLayout.finishLoadMore(isSuccess);
    }


    @Override
    public void setAdapter(CommonAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }



    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }


    @Override
    public void showNoData(String errMsg) {

        try {
            // ViewStub.inflate works only the first time. On later calls it throws, and the catch
            // shows the stub instead, which then forwards visibility to the view inflated the
            // first time. promptVsTv keeps the TextView found on that first inflation.
            View inflate = noDataVs.inflate();
            promptVsTv = inflate.findViewById(R.id.prompt_vs_tv);
        } catch (Exception e) {
            noDataVs.setVisibility(View.VISIBLE);
            e.printStackTrace();
        } finally {
            // The prompt text changes only when errMsg is not blank. The no-argument overload
            // passes "", so it keeps whatever text was shown before.
            if (StringUtils.isNotSpace(errMsg)) {
                promptVsTv.setText(errMsg);
            }
            // The list is hidden in finally, so it goes away whether inflation succeeded or threw.
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoData() {
        showNoData("");
    }


    @Override
    public void hideNoData() {
        // Before the first showNoData, noDataVs has only been looked up and not inflated, so
        // hiding it has no visible effect. After inflation, the stub passes GONE on to the
        // inflated view.
        if (noDataVs != null) {
            noDataVs.setVisibility(View.GONE);
        }
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(CommunityChoosePresenter mPresenter) {
        communityChoosePresenter = mPresenter;
    }

    @Override
    public Activity getMe() {
        return this;
    }

    /**
     * This screen shows no loading indicator, so both loading calls do nothing.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void showErr(String errMsg) {
        // Error, success and warning toasts are short and pass true, which asks Toasty to show its
        // icon.
        Toasty.error(activity, errMsg, Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void showSuccess(String meg) {
        Toasty.success(activity, meg, Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(activity, msg, Toast.LENGTH_SHORT, true).show();
    }
}
