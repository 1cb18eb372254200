/*
 * Drives a paged list of repair orders. start builds the adapter over the shared dataList and
 * sends item taps to the detail screen; refresh reloads from page 1 and loadMore appends the next
 * page. Both loaders build the same query: the community, the status the view reports, five
 * records per page and, for one fixed role ID, the assigned-user filter. start must run before
 * refresh or loadMore, because their callbacks notify the adapter it creates. pageNum is the only
 * paging state, and both loaders share it.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IPropertyMaintenanceBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.PropertyMaintenanceBiz;
import com.renbeno.ytb.intellectualpropertyan.module.repair.adapter.RepairListAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.repair.view.IRepairListView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：报修单列表逻辑处理
 * </p>
 */
public class RepairListPresenter implements BasePresenter {

    /**
     * Single backing list handed to the adapter in start. The callbacks change it in place and
     * then notify the adapter, so it must not be replaced by a new list object.
     */
    private List<PropertyMaintenance> dataList = new ArrayList<>();
    private IRepairListView mRepairListView;
    private RepairListAdapter mRepairListAdapter;
    private IPropertyMaintenanceBiz mPropertyMaintenanceBiz;

    /**分页页码*/
    private int pageNum = 1;

    /**
     * Registers itself with the view and creates the business object; nothing is fetched until
     * refresh is called.
     */
    public RepairListPresenter(IRepairListView mRepairListView) {
        this.mRepairListView = mRepairListView;
        this.mRepairListView.setPresenter(this);
        mPropertyMaintenanceBiz = new PropertyMaintenanceBiz();
    }

    @Override
    public void start() {
        mRepairListView.initView();

        mRepairListAdapter = new RepairListAdapter(mRepairListView.getMe(), R.layout.recyclerview_item_repair, dataList);
        mRepairListView.setAdapter(mRepairListAdapter);

        mRepairListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // A tap that comes too soon after the previous one is ignored, so a double tap
                // opens the detail screen once.
                if (AppUtils.isFastClick())  return;
                // Indexes straight into dataList, which is the list the adapter shows, and passes
                // along the status the list was loaded with.
                mRepairListView.toShowDetail(mRepairListView.getStatus(), dataList.get(i));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**下拉刷新*/
    public void refresh() {
        // Resetting to 1 means the next loadMore asks for page 2.
        pageNum = 1;
        PropertyMaintenance propertyMaintenance = new PropertyMaintenance();
        String roleId = MyApplication.ROLE_ID;
        // Only when the role ID equals this fixed value is it also sent as the assigned-user
        // filter; any other role queries the whole community.
        if ("1011494278456782849".equals(roleId)) {
            propertyMaintenance.setAssignedUserId(MyApplication.ROLE_ID);
        }
        propertyMaintenance.setCommunityId(MyApplication.COMMUNITY_ID);
        propertyMaintenance.setStatus(mRepairListView.getStatus());
        propertyMaintenance.setPageNum(pageNum);
        // Page size 5 must match the size in loadMore, or appended pages would overlap or skip
        // records.
        propertyMaintenance.setPageSize(5);
        mPropertyMaintenanceBiz.findAll(propertyMaintenance,
                new InfoCallback<Page<PropertyMaintenance>>() {
                    @Override
                    public void onSuccess(Page<PropertyMaintenance> pagePropertyMaintenance) {
                        List<PropertyMaintenance> propertyMaintenanceList = pagePropertyMaintenance.getRecords();
                       // A non-empty page replaces the whole list; an empty one empties it and
                       // shows the no-data view.
                       if(propertyMaintenanceList.size() > 0){
                           dataList.clear();
                           dataList.addAll(propertyMaintenanceList);
                           mRepairListAdapter.notifyDataSetChanged();
                           mRepairListView.hideRefresh(true);
                           mRepairListView.hideNoData();
                       }else {
                           dataList.clear();
                           mRepairListAdapter.notifyDataSetChanged();
                           mRepairListView.hideRefresh(false);
                           mRepairListView.showNoData();
                       }
                    }

                    @Override
                    public void onError(int errFlag, String msg) {
                        // On failure the rows already loaded stay in dataList, while the no-data
                        // view shows the error message.
                        mRepairListView.showNoData(msg);
                        mRepairListView.hideRefresh(false);
                    }
                });
    }

    /**上拉加载更多*/
    public void loadMore() {
        // The page number is advanced before the request, so pageNum names the page being fetched;
        // a failed request moves it back, so the next load-more asks for the same page.
        pageNum++;
        PropertyMaintenance propertyMaintenance = new PropertyMaintenance();
        String roleId = MyApplication.ROLE_ID;
        if ("1011494278456782849".equals(roleId)) {
            propertyMaintenance.setAssignedUserId(MyApplication.ROLE_ID);
        }
        propertyMaintenance.setCommunityId(MyApplication.COMMUNITY_ID);
        propertyMaintenance.setStatus(mRepairListView.getStatus());
        propertyMaintenance.setPageNum(pageNum);
        propertyMaintenance.setPageSize(5);
        mPropertyMaintenanceBiz.findAll(propertyMaintenance,
                new InfoCallback<Page<PropertyMaintenance>>() {
                    @Override
                    public void onSuccess(Page<PropertyMaintenance> pagePropertyMaintenance) {
                        List<PropertyMaintenance> propertyMaintenanceList = pagePropertyMaintenance.getRecords();
                        // An empty page does not roll pageNum back. For example, after refresh
                        // pageNum is 1, loadMore asks for page 2 and gets nothing, and a further
                        // loadMore asks for page 3.
                        if(propertyMaintenanceList.size() > 0){
                            dataList.addAll(propertyMaintenanceList);
                            mRepairListAdapter.notifyDataSetChanged();
                            mRepairListView.hideLoadMore(true);
                            mRepairListView.hideNoData();
                        }else {
                            mRepairListView.hideLoadMore(false);
                            mRepairListView.showWarning(Utils.getString(R.string.no_more_data));
                        }
                    }

                    @Override
                    public void onError(int errFlag, String msg) {
                        pageNum--;
                        mRepairListView.hideLoadMore(false);
                        mRepairListView.showWarning(msg);
                    }
                });
    }
}
