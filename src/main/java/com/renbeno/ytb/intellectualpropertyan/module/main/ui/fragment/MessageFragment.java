/*
 * Shows a vertical list of messages whose adapter is built by MessagePresenter, and opens the
 * detail list for one message on request. The presenter attaches itself in the constructor,
 * start() runs after inflation, and initData() runs on every resume, so data is requested again
 * whenever the fragment returns. toMessageListActivity is the exit path: it packs the chosen Msg
 * into the intent and launches MessageListActivity through the host activity.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.MessagePresenter;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.MessageListActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IMessageView;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;

import es.dmoral.toasty.Toasty;

/**
 * 消息列表
 */
public class MessageFragment extends BaseFragment implements IMessageView {

    /**
     * Assigned by setPresenter, which the presenter calls from within the constructor.
     */
    private MessagePresenter mMessagePresenter;
    private View containerView;
    private RecyclerView mRecyclerView;

    public MessageFragment() {
        // the presenter registers itself through setPresenter
        new MessagePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView reads containerView, so it has to be assigned before the presenter starts.
        containerView = inflater.inflate(R.layout.fragment_message, container, false);
        mMessagePresenter.start();
        return containerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMessagePresenter.initData();
    }

    @Override
    public void initView() {
        mRecyclerView = containerView.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getHoldingActivity());
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Draws a divider between rows; the rows themselves come later, when the presenter calls
        // setAdapter.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getHoldingActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void setPresenter(MessagePresenter presenter) {
        this.mMessagePresenter = presenter;
    }

    @Override
    public void showErr(String message) {
        Toasty.error(getHoldingActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String message) {
        Toasty.success(getHoldingActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String message) {
        Toasty.warning(getHoldingActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The loading callbacks are empty, so this list shows no progress indicator; errors, successes
     * and warnings still appear as toasts.
     */
    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public Activity getMe() {
        return this.getHoldingActivity();
    }

    @Override
    public void setAdapter(CommonAdapter commonAdapter) {
        mRecyclerView.setAdapter(commonAdapter);
    }

    @Override
    public void toMessageListActivity(Msg msg) {
        Intent intent = new Intent(getHoldingActivity(), MessageListActivity.class);
        // The key "msg" must match the one MessageListActivity reads, and Msg has to be
        // Serializable or Parcelable for this putExtra overload to compile.
        intent.putExtra("msg",msg);
        // The recycler view is passed as the view argument of the host's launch call.
        getHoldingActivity().launchAnimation(intent, mRecyclerView);
    }

}
