/*
 * Shows the houses linked to a telephone number in a vertical list, with a placeholder when there
 * are none. The constructor creates the presenter, which is stored only through setPresenter.
 * onCreateView inflates the shared list layout and calls start, and each onResume asks the
 * presenter to load data again. The presenter reads the number through getTelphone and supplies
 * the list adapter through setAdapter. It switches between list and placeholder with showNoData
 * and hideNoData, and opens a house through toShowDetail.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.module.house.presenter.HouseListByTelephonePresenter;
import com.renbeno.ytb.intellectualpropertyan.module.house.ui.HouseItemDetailActivity;
import com.renbeno.ytb.intellectualpropertyan.module.house.view.IHouseListBytelephoneView;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;

public class HouseListBytelephoneFragment extends BaseFragment implements IHouseListBytelephoneView {
    private HouseListByTelephonePresenter mHouseListByTelephonePresenter;
    private RecyclerView mRecyclerView;
    private View mContainerView;
    /**
     * Placeholder stub. The first showNoData call inflates it, and later calls switch it by
     * visibility.
     */
    private ViewStub noDataVs;
    /**
     * Prompt text inside the inflated placeholder, kept across calls so later messages can reuse
     * it.
     */
    private TextView promptVsTv;


    public HouseListBytelephoneFragment(){
        new HouseListByTelephonePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContainerView = inflater.inflate(R.layout.layout_list,container,false);
        mHouseListByTelephonePresenter.start();
        return mContainerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a detail screen reloads the list.
        mHouseListByTelephonePresenter.initData();
    }

    @Override
    public void showErr(String errMsg) {

    }

    @Override
    public void showSuccess(String errMsg) {

    }

    @Override
    public void showWarning(String errMsg) {

    }

    @Override
    public void showLoading(String loadingTip) {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void showNoData(String msg) {
        // ViewStub.inflate works only once. A second call throws because the stub no longer has a
        // parent, and the catch then shows the existing placeholder instead, since setVisibility
        // on an inflated stub is applied to the inflated view.
        try{
            promptVsTv = noDataVs.inflate().findViewById(R.id.prompt_vs_tv);
        }catch (Exception e){
            noDataVs.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }finally {
            // The prompt text is replaced only when msg passes isNotSpace, so showNoData() with an
            // empty string keeps whatever text the placeholder already shows.
            if(StringUtils.isNotSpace(msg)){
                promptVsTv.setText(msg);
            }
        }
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        showNoData("");
    }

    @Override
    public void hideNoData() {
        // noDataVs is null before initView. If the stub was never inflated, hiding it just leaves
        // it gone.
        if(noDataVs != null){
            noDataVs.setVisibility(View.GONE);
        }
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getTelphone() {
        if(getArguments() == null){
            return "";
        }
        // Bundle.getString returns null when the arguments exist but hold no "telphone" key.
        return  getArguments().getString("telphone");
    }

    @Override
    public void toShowDetail(House house) {
        // The chosen House goes to the detail activity as a Serializable extra under "house", and
        // the list view is passed to launchAnimation.
        Intent intent = new Intent(getHoldingActivity(), HouseItemDetailActivity.class);
        intent.putExtra("house", house);
        getHoldingActivity().launchAnimation(intent, mRecyclerView);
    }

    @Override
    public Activity getMe() {
        return getHoldingActivity();
    }

    @Override
    public void setAdapter(CommonAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        mRecyclerView = mContainerView.findViewById(R.id.recycler_view);
        noDataVs = mContainerView.findViewById(R.id.no_data_vs);
        // Vertical list with a divider between rows and default item animations.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHoldingActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getHoldingActivity(),DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void setPresenter(HouseListByTelephonePresenter presenter) {
        this.mHouseListByTelephonePresenter = presenter;
    }
}
