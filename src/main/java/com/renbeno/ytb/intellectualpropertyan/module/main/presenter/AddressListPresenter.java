/*
 * Drives the address-book screen: a paged employee list and, for company users, a strip of
 * communities that filters it. dataList and communities are the backing lists handed to the two
 * adapters in start, so start must run before any load callback calls notifyDataSetChanged.
 * Choosing a community, in the strip or through the popup that reports back via mHandler, moves
 * the selected flag, stores the community in mCommunity and restarts paging with refresh. refresh
 * and loadMore build the same Employee query from the keyword, mCommunity and the company id, with
 * pages of 10; refresh replaces the list and loadMore appends to it.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.Community;
import com.renbeno.ytb.intellectualpropertyan.bean.Employee;
import com.renbeno.ytb.intellectualpropertyan.ibiz.ICommunityBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IEmployeeBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.CommunityBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.EmployeeBiz;
import com.renbeno.ytb.intellectualpropertyan.module.main.adapter.recyclerview.CommunityAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.main.adapter.recyclerview.EmployeeAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IAddressListView;
import com.renbeno.ytb.intellectualpropertyan.widget.ChooseCommunityPopupWindow;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * File: AddressListPresenter
 * 通讯录-presenter层
 */
public class AddressListPresenter implements BasePresenter {

    private IAddressListView mAddressListView;
    private IEmployeeBiz mEmployeeBiz;
    private ICommunityBiz mCommunityBiz;
    private EmployeeAdapter mEmployeeAdapter;
    private CommunityAdapter mCommunityAdapter;

    private List<Employee> dataList = new ArrayList<>();
    private List<Community> communities = new ArrayList<>();  // 小区列表

    /**
     * Last requested page; refresh resets it to 1 and loadMore advances it.
     */
    private int pageNum = 1;
    /**
     * Index into communities of the selected entry; 0 matches the "all" entry that
     * getCommunitiesByCompanyId puts first and marks selected.
     */
    private int mSelectedPos = 0;
    /**
     * Null means the employee query has no sub-organization filter; for company users it stays
     * null until a community is picked.
     */
    private Community mCommunity;  // 当前选中的小区对象

    public AddressListPresenter(IAddressListView mAddressListView) {
        this.mAddressListView = mAddressListView;
        this.mAddressListView.setPresenter(this);
        mEmployeeBiz = new EmployeeBiz();
        mCommunityBiz = new CommunityBiz();
    }

    @Override
    public void start() {
        mAddressListView.initView();
        mEmployeeAdapter = new EmployeeAdapter(mAddressListView.getMe(), R.layout.recyclerview_item_address_list, dataList);
        mAddressListView.setAdapter(mEmployeeAdapter);
        mEmployeeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                // The adapter's index is used directly on dataList, the same list the adapter
                // displays.
                Employee employee = dataList.get(i);
                if(employee != null){
                    mAddressListView.toDialing(employee.getTelephone());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });

        mCommunityAdapter = new CommunityAdapter(mAddressListView.getMe(), R.layout.recyclerview_item_address_list_community, communities);
        mAddressListView.setCommunityAdapter(mCommunityAdapter);
        mCommunityAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Tapping the entry that is already selected does nothing, so the list is not
                // reloaded; otherwise the old flag is cleared before the new one is set, which
                // keeps exactly one entry flagged.
                if (mSelectedPos != position) {
                    communities.get(mSelectedPos).setSelected(false);
                    mSelectedPos = position;
                    mCommunity = communities.get(position);
                    communities.get(position).setSelected(true);
                    mCommunityAdapter.notifyDataSetChanged();
                    mAddressListView.toSelectedPosition(position);
                    refresh();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    // 小区选择器
    public void showCommunityChoose() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // The popup receives the current index to show the selection, and mHandler to report the
        // new choice.
        new ChooseCommunityPopupWindow(mAddressListView.getMe(), communities, mSelectedPos, mHandler).show();
    }

    // 消息处理
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int selectIndex = msg.what;
            if (mSelectedPos != selectIndex) {
                communities.get(mSelectedPos).setSelected(false);
                mSelectedPos = selectIndex;
                mCommunity = communities.get(selectIndex);
                mCommunity.setSelected(true);
                mCommunityAdapter.notifyDataSetChanged();
                mAddressListView.toSelectedPosition(selectIndex);
                refresh();
            }
        }
    };

    /**
     * A non-empty MyApplication.COMPANY_ID marks a company user, for whom the community strip is
     * loaded and shown; otherwise the query is pinned to a Community carrying only
     * MyApplication.COMMUNITY_ID and the strip is hidden. refresh runs at once without waiting for
     * the community request, so a company user's first page is unfiltered.
     */
    public void initData() {
        // 判断是不是物业公司
        if (StringUtils.isNotSpace(MyApplication.COMPANY_ID)) {
            getCommunitiesByCompanyId();
            mAddressListView.showCommunityList();
        } else {
            mCommunity = new Community();
            mCommunity.setId(MyApplication.COMMUNITY_ID);
            mAddressListView.hideCommunityList();
        }
        refresh();
    }

    // 根据用户的公司id查询下属小区
    private void getCommunitiesByCompanyId() {
        // Requests a single page of up to 100 communities; any beyond that are never fetched.
        Community community = new Community();
        community.setPageNum(1);
        community.setPageSize(100);
        community.setCompanyId(MyApplication.COMPANY_ID);
        // 查询当前公司下属小区
        mCommunityBiz.findAll(community, new InfoCallback<Page<Community>>() {
            @Override
            public void onSuccess(Page<Community> page) {
                List<Community> records = page.getRecords();
                // An empty result keeps the current list. Otherwise the list is rebuilt with a
                // synthetic "all" entry at index 0, which shifts every record up one place: the
                // first record sits at index 1.
                if (records.size() > 0) {
                    // 默认选中全部
                    communities.clear();
                    Community allCommunity = new Community();
                    allCommunity.setName(Utils.getString(R.string.all));
                    allCommunity.setSelected(true);
                    communities.add(allCommunity);
                    communities.addAll(records);

                    mCommunityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                mAddressListView.showWarning(msg);
            }
        });
    }

    /**
     * Always restarts from page 1.
     */
    public void refresh() {
        pageNum = 1;
        Employee employee = new Employee();
        employee.setPageNum(pageNum);
        employee.setPageSize(10);
        employee.setKeyword(mAddressListView.getKeyword());
        if (mCommunity != null) {
            employee.setSubOrganizationId(mCommunity.getId());
        }
        if (StringUtils.isNotSpace(MyApplication.COMPANY_ID)) {
            employee.setCompanyId(MyApplication.COMPANY_ID);
        }
        mEmployeeBiz.findAll(employee, new InfoCallback<Page<Employee>>() {
            @Override
            public void onSuccess(Page<Employee> result) {
                List<Employee> records = result.getRecords();
                // Only a non-empty page replaces dataList; an empty page leaves the old rows in
                // place and shows the no-data state.
                if (records.size() > 0) {
                    dataList.clear();
                    dataList.addAll(records);
                    mEmployeeAdapter.notifyDataSetChanged();
                    mAddressListView.hideRefresh(true);
                    mAddressListView.hideNoData();
                }else {
                    mAddressListView.hideRefresh(false);
                    mAddressListView.showNoData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                mAddressListView.hideRefresh(false);
                mAddressListView.showNoData(msg);
            }
        });
    }

    public void loadMore() {
        // Incremented before the request and rolled back if it fails, so only an empty page still
        // advances the counter.
        pageNum++;
        Employee employee = new Employee();
        employee.setPageNum(pageNum);
        employee.setKeyword(mAddressListView.getKeyword());
        employee.setPageSize(10);
        if (mCommunity != null) {
            employee.setSubOrganizationId(mCommunity.getId());
        }
        if (StringUtils.isNotSpace(MyApplication.COMPANY_ID)) {
            employee.setCompanyId(MyApplication.COMPANY_ID);
        }
        mEmployeeBiz.findAll(employee, new InfoCallback<Page<Employee>>() {
            @Override
            public void onSuccess(Page<Employee> result) {
                List<Employee> records = result.getRecords();
                // New rows are appended after the existing ones; an empty page only tells the user
                // there is no more data.
                if (records.size() > 0) {
                    dataList.addAll(records);
                    mEmployeeAdapter.notifyDataSetChanged();
                    mAddressListView.hideLoadMore(true);
                    mAddressListView.hideNoData();
                }else {
                    mAddressListView.hideLoadMore(false);
                    mAddressListView.showWarning(Utils.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Undoes the increment, so the next loadMore asks for the same page again.
                pageNum--;
                mAddressListView.hideLoadMore(false);
                mAddressListView.showErr(msg);
            }
        });
    }


}
