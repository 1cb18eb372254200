/*
 * Drives a role picker list. It asks RoleBiz for roles with group type 1 and role type 3, 10 per
 * page. refresh replaces the shared list with page 1, and loadMore appends later pages. The
 * no-data view is shown or hidden to match the results. Tapping a row hands that Role back through
 * the view and closes it. start must run first, as both callbacks notify the adapter it builds.
 */
package com.renbeno.ytb.intellectualpropertyan.module.role.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Role;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IRoleBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.RoleBiz;
import com.renbeno.ytb.intellectualpropertyan.module.role.adapter.recyclerview.RoleChooseAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.role.view.IRoleChooseView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class RoleChoosePresenter implements BasePresenter{
    private IRoleChooseView mRoleListView;
    private IRoleBiz mRoleBiz;
    private RoleChooseAdapter mRoleChooseAdapter;
    /**
     * The adapter shares this list object, so click positions index it directly. It is only
     * cleared or added to in place, never replaced.
     */
    private List<Role> dataList = new ArrayList<>();
    private int pageNum = 1;

    public RoleChoosePresenter(IRoleChooseView view) {
        mRoleListView = view;
        mRoleListView.setPresenter(this);
        mRoleBiz = new RoleBiz();
    }

    @Override
    public void start() {
        mRoleListView.initView();
        mRoleChooseAdapter = new RoleChooseAdapter(mRoleListView.getMe(), R.layout.recyclerview_item_role_choose, dataList);
        mRoleListView.setAdapter(mRoleChooseAdapter);
        // Item taps here are not filtered by AppUtils.isFastClick, unlike toBack below.
        mRoleChooseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //  通过result回传
                mRoleListView.toReslut(dataList.get(position));
                mRoleListView.toBack();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 回退
     */
    public void toBack() {
        // A second tap that AppUtils.isFastClick reports as too soon is dropped, so the view's
        // toBack is not called twice.
        if (AppUtils.isFastClick()) {
            return;
        }
        mRoleListView.toBack();
    }

    /**
     * 刷新角色列表
     */
    public void refresh() {
        pageNum = 1;
        Role role = new Role();
        //  群组类型为1
        role.setGroupType(1);
        //  角色类型为3
        role.setRoleType(3);
        role.setPageNum(pageNum);
        // Both refresh and loadMore send page size 10 with the same group and role types, so pages
        // line up.
        role.setPageSize(10);
        mRoleBiz.findAll(role, new InfoCallback<Page<Role>>() {
            @Override
            public void onSuccess(Page<Role> page) {
                List<Role> records = page.getRecords();
                int size = records.size();
                if (size > 0) {
                    // A non-empty first page replaces the rows. An empty result empties the list
                    // and shows the no-data view.
                    dataList.clear();
                    dataList.addAll(records);
                    mRoleChooseAdapter.notifyDataSetChanged();
                    mRoleListView.hideRefresh(true);
                    mRoleListView.hideNoData();
                } else {
                    dataList.clear();
                    mRoleChooseAdapter.notifyDataSetChanged();
                    mRoleListView.hideRefresh(false);
                    mRoleListView.showNoData();
                }
            }

            @Override
            public void onError(int code, String info) {
                // A failed refresh shows the no-data view with the server text.
                mRoleListView.showNoData(info);
                mRoleListView.hideRefresh(false);
            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // The page advances before the request and stays advanced if the page is empty; a failed
        // call moves it back and keeps the rows shown.
        pageNum ++;
        Role role = new Role();
        //  群组类型为1
        role.setGroupType(1);
        //  角色类型为3
        role.setRoleType(3);
        role.setPageNum(pageNum);
        role.setPageSize(10);
        mRoleBiz.findAll(role, new InfoCallback<Page<Role>>() {
            @Override
            public void onSuccess(Page<Role> page) {
                List<Role> records = page.getRecords();
                int size = records.size();
                if (size > 0) {
                    dataList.addAll(records);
                    mRoleChooseAdapter.notifyDataSetChanged();
                    mRoleListView.hideLoadMore(true);
                    // The no-data view is hidden here in case a failed refresh left it over the
                    // rows.
                    mRoleListView.hideNoData();
                } else {
                    // With pageNum left raised, later calls keep asking for higher pages. For
                    // example, after refresh sets 1, load-more asks for 2 and gets nothing, and
                    // the next load-more asks for 3.
                    mRoleListView.hideLoadMore(false);
                    mRoleListView.showWarning(Utils.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onError(int code, String info) {
                pageNum--;
                mRoleListView.showErr(info);
                mRoleListView.hideLoadMore(false);
            }
        });
    }
}
