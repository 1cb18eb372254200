/*
 * Shows a scrollable list of owner contacts with a horizontal community strip, a pull-to-refresh
 * and load-more wrapper, and a search bar that can be opened and closed, all driven by
 * AddressListPresenter. The fragment owns only the widgets. The presenter is attached in the
 * constructor, start() runs once the layout is inflated, and initData() runs on every resume.
 * Refresh, load-more, community-button and keyword events are all forwarded to the presenter. The
 * presenter answers through the IAddressListView callbacks: it supplies adapters, toggles the
 * empty-state stub and the community strip, ends refresh animations and asks for a phone number to
 * be dialed.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.AddressListPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IAddressListView;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.widget.ClearableEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;

import es.dmoral.toasty.Toasty;

/**
 * 业主通讯录
 */
public class AddressListFragment extends BaseFragment implements IAddressListView {

    /**
     * Set from inside the constructor by the presenter's call to setPresenter, so it is non-null
     * before any lifecycle method uses it.
     */
    private AddressListPresenter mAddressListPresenter;
    /**
     * Root of the inflated layout; every findViewById in initView goes through it.
     */
    private View mContainerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private ClearableEditText keywordEt;
    private RecyclerView mRecyclerViewCommunity;
    /**
     * Empty-state stub that the first showNoData call inflates; after that it acts as a handle on
     * the inflated view.
     */
    private ViewStub noDataVs;
    /**
     * Filled by the first successful inflate and reused by later showNoData calls to set the
     * prompt text.
     */
    private TextView promptVsTv;
    private LinearLayout communityListLl;
    private LinearLayout searchLl;

    public AddressListFragment() {
        // the presenter registers itself through setPresenter
        new AddressListPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView resolves every widget through mContainerView, so this assignment has to happen
        // before the presenter is started.
        mContainerView = inflater.inflate(R.layout.fragment_address_list, container, false);
        mAddressListPresenter.start();
        return mContainerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the data is requested again whenever the
        // fragment returns to the foreground.
        mAddressListPresenter.initData();
    }

    @Override
    public void initView() {
        keywordEt = mContainerView.findViewById(R.id.keyword_et);
        TextView cancelTv = mContainerView.findViewById(R.id.cancel_tv);
        searchLl = mContainerView.findViewById(R.id.search_ll);
        ImageButton chooseCommunityIb = mContainerView.findViewById(R.id.choose_community_ib);
        ImageButton searchIb = mContainerView.findViewById(R.id.search_ib);
        communityListLl = mContainerView.findViewById(R.id.community_list_ll);
        mRecyclerViewCommunity = mContainerView.findViewById(R.id.recycler_view_community);
        mRecyclerView = mContainerView.findViewById(R.id.recycler_view);
        noDataVs = mContainerView.findViewById(R.id.no_data_vs);
        LinearLayoutManager manager = new LinearLayoutManager(getHoldingActivity());
        manager.setOrientation(OrientationHelper.VERTICAL);
        // A second manager is needed because a LayoutManager can be attached to only one
        // RecyclerView; this one lays the community items out horizontally.
        LinearLayoutManager managerComminity = new LinearLayoutManager(getHoldingActivity());
        managerComminity.setOrientation(OrientationHelper.HORIZONTAL);// 水平
        mRecyclerView.setLayoutManager(manager);
        mRecyclerViewCommunity.setLayoutManager(managerComminity);
        // Only the contact list gets dividers; the community strip has none.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getHoldingActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewCommunity.setItemAnimator(new DefaultItemAnimator());
        mSmartRefreshLayout = mContainerView.findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mAddressListPresenter.refresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mAddressListPresenter.loadMore();
            }
        });
        chooseCommunityIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressListPresenter.showCommunityChoose();
            }
        });
        searchIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLl.setVisibility(View.VISIBLE);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the bar does not clear keywordEt, so getKeyword still returns the old
                // text after the bar is closed.
                searchLl.setVisibility(View.GONE);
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
                // Every edit, whether a typed character or a clear, starts a full refresh through
                // the presenter instead of filtering locally; the new text is available through
                // getKeyword.
                mAddressListPresenter.refresh();
            }
        });
    }

    @Override
    public void setCommunityAdapter(CommonAdapter commonAdapter) {
        mRecyclerViewCommunity.setAdapter(commonAdapter);
    }


    @Override
    public void setPresenter(AddressListPresenter presenter) {
        this.mAddressListPresenter = presenter;
    }

    @Override
    public void showNoData(String message) {
        try {
            // ViewStub.inflate works only once because the stub removes itself from its parent, so
            // a second showNoData call throws here and falls through to the catch.
            View view = noDataVs.inflate();
            promptVsTv = view.findViewById(R.id.prompt_vs_tv);
        } catch (Exception e) {
            // Once a stub has been inflated, setVisibility is forwarded to the inflated view, so
            // this shows the empty-state layout again.
            noDataVs.setVisibility(View.VISIBLE);
            e.printStackTrace();
        } finally {
            // A blank message, such as the one the no-argument overload passes, leaves the prompt
            // text that is already showing.
            if (StringUtils.isNotSpace(message)) {
                promptVsTv.setText(message);
            }
            // The list is hidden in every case, so the empty view replaces it instead of
            // overlaying it.
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoData() {
        // Passes an empty string so the prompt keeps its current or layout-default text.
        this.showNoData("");
    }

    @Override
    public void hideNoData() {
        if(null != noDataVs){
            // Setting GONE on the stub also hides the inflated empty view once showNoData has
            // inflated it.
            noDataVs.setVisibility(View.GONE);
        }
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void toSelectedPosition(int position) {
        // Scrolls the horizontal strip so the community at this adapter index comes into view; it
        // changes no selection state itself.
        mRecyclerViewCommunity.scrollToPosition(position);
    }

    @Override
    public void hideCommunityList() {
        communityListLl.setVisibility(View.GONE);
    }

    @Override
    public void showCommunityList() {
        communityListLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void toDialing(String telNo) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + telNo));//拨打移动电话telnumber：电话号码
        startActivity(intent);
    }

    @Override
    public String getKeyword() {
        // Returns the raw, untrimmed text; an empty field gives an empty string.
        return keywordEt.getText().toString();
    }

    @Override
    public Activity getMe() {
        return getHoldingActivity();
    }

    @Override
    public void setAdapter(CommonAdapter commonAdapter) {
        mRecyclerView.setAdapter(commonAdapter);
    }

    @Override
    public void hideRefresh(boolean isSuccess) {
        // Ends the pull-down animation; isSuccess decides whether the header finishes in the
        // success or the failure state.
        mSmartRefreshLayout.finishRefresh(isSuccess);
    }

    @Override
    public void hideLoadMore(boolean isSuccess) {
        // Does the same for the footer after a load-more request.
        mSmartRefreshLayout.finishLoadMore(isSuccess);
    }

    @Override
    public void showLoading(String message) {
        // Loading is handled by the host activity's dialog, and hideLoading closes it the same
        // way.
        getHoldingActivity().showKLoading(message);
    }

    @Override
    public void hideLoading() {
        getHoldingActivity().hideKLoading();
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

}
