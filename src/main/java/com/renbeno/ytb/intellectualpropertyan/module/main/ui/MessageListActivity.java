package com.renbeno.ytb.intellectualpropertyan.module.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.MessageListPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IMessageListView;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;

import es.dmoral.toasty.Toasty;

/**
 * 消息通知列表界面
 */
public class MessageListActivity extends AppBaseActivity implements IMessageListView {

    /**
     * 列表刷新控件
     */
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * 列表控件
     */
    private RecyclerView mRecyclerView;

    /**
     * 标题
     */
    private TextView titleTv;

    /**
     * 无数据显示布局
     */
    private ViewStub noDataVs;

    /**
     * Prompt text inside the no-data layout; it stays null until the ViewStub has been inflated.
     */
    private TextView promptVsTv;

    private MessageListPresenter mMessageListPresenter;

    public MessageListActivity() {
        // The presenter is not stored here; mMessageListPresenter is assigned only in
        // setPresenter.
        new MessageListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        mMessageListPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is reloaded after returning from a detail screen.
        mMessageListPresenter.initData();
        mMessageListPresenter.refresh();
    }

    @Override
    public void initView() {
        ImageButton backIb = $(R.id.back_ib);
        mRecyclerView = $(R.id.recycler_view);
        noDataVs = $(R.id.no_data_vs);
        titleTv = $(R.id.title_tv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A vertical layout manager must be set before the adapter, or the RecyclerView lays out
        // no items.
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //设置动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSmartRefreshLayout = $(R.id.smartRefreshLayout);
        // Pull-down starts a fresh load; the presenter must end the animation through hideRefresh.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mMessageListPresenter.refresh();
            }
        });
        // Pull-up asks for the next page; the presenter must end the animation through
        // hideLoadMore.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mMessageListPresenter.loadMore();
            }
        });
        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMessageListPresenter.toBack();
            }
        });
    }

    @Override
    public void setPresenter(MessageListPresenter mMessageListPresenter) {
        this.mMessageListPresenter = mMessageListPresenter;
    }

    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public Activity getMe() {
        return this;
    }

    @Override
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void toShowDetail(Intent intent) {
        // The list itself is the view that the launch animation starts from, not the tapped row.
        launchAnimation(intent, mRecyclerView);
    }

    @Override
    public void setAdapter(CommonAdapter pAdapter) {
        mRecyclerView.setAdapter(pAdapter);
    }

    @Override
    public void showNoData(String pPrompt) {
        // A ViewStub can be inflated only once; on a second call inflate throws, because the stub
        // has already replaced itself with the inflated layout.
        try {
            View tView = noDataVs.inflate();
            promptVsTv = tView.findViewById(R.id.prompt_vs_tv);
        } catch (Exception tE) {
            // already inflated: show the existing layout again
            noDataVs.setVisibility(View.VISIBLE);
            tE.printStackTrace();
        } finally {
            // Runs whether inflation worked or not. A blank prompt, as sent by showNoData(), keeps
            // the text already shown, so showNoData("") after showNoData("No messages") still
            // reads "No messages".
            if (StringUtils.isNotSpace(pPrompt)) {
                promptVsTv.setText(pPrompt);
            }
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoData() {
        // Delegates with an empty prompt, which the isNotSpace check treats as keep the current
        // text.
        showNoData("");
    }

    @Override
    public void hideNoData() {
        // After inflation, setVisibility on the stub applies to the inflated layout, so this hides
        // the no-data view whether or not it was ever shown.
        if (noDataVs != null) {
            noDataVs.setVisibility(View.GONE);
        }
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRefresh(boolean pIsHave) {
        // Ends the pull-down animation, passing the presenter's flag through to SmartRefreshLayout
        // as the outcome.
        mSmartRefreshLayout.finishRefresh(pIsHave);
    }

    @Override
    public void hideLoadMore(boolean pIsHave) {
        // Ends the pull-up animation the same way; without this call the footer keeps spinning.
        mSmartRefreshLayout.finishLoadMore(pIsHave);
    }

    @Override
    public void showLoading(String pMessage) {
        super.showKLoading(pMessage);
    }

    @Override
    public void hideLoading() {
        super.hideKLoading();
    }

    @Override
    public void showErr(String pMessage) {
        Toasty.error(this, pMessage).show();
    }

    @Override
    public void showSuccess(String pMessage) {
        Toasty.success(this, pMessage).show();
    }

    @Override
    public void showWarning(String pMessage) {
        Toasty.warning(this, pMessage).show();
    }
}
