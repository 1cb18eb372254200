/*
 * Drives a community picker screen: start builds the adapter over a shared list, and two paged
 * requests fill that list. refreshCommunityList reloads page 1 and replaces the rows, and
 * loadCommunityList appends the next page. Both send the view's current keyword with a page size
 * of 10 and descending order. Tapping a row hands that Community back through the view and closes
 * it. start must run before either load, because their callbacks notify the adapter it creates.
 */
package com.renbeno.ytb.intellectualpropertyan.module.role.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Community;
import com.renbeno.ytb.intellectualpropertyan.ibiz.ICommunityBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.CommunityBiz;
import com.renbeno.ytb.intellectualpropertyan.module.role.adapter.recyclerview.CommunityChooseAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.role.view.ICommunityChooseView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommunityChoosePresenter implements BasePresenter {
    private ICommunityChooseView mCommunityChooseView;
    private ICommunityBiz communityBiz;
    private CommunityChooseAdapter mCommunityChooseAdapter;
    /**
     * The adapter is built over this exact list object and its contents are changed in place, so
     * clicks can read dataList.get(position) and get the row shown. Replacing the object would
     * detach it from the adapter.
     */
    private List<Community> dataList = new ArrayList<>();
    /**
     * Holds the page that was last requested. Refresh resets it to 1, and load-more raises it and
     * lowers it again on an empty page or a failed call.
     */
    private int pageNum = 1;

    public CommunityChoosePresenter(ICommunityChooseView view) {
        mCommunityChooseView = view;
        mCommunityChooseView.setPresenter(this);
        communityBiz = new CommunityBiz();
    }

    @Override
    public void start() {
        // The view's widgets are set up first, so setAdapter below has a list to attach to.
        mCommunityChooseView.initView();
        // 初始化适配器
        mCommunityChooseAdapter = new CommunityChooseAdapter(mCommunityChooseView.getMe(), R.layout.recyclerview_item_community, dataList);
        mCommunityChooseView.setAdapter(mCommunityChooseAdapter);
        //给item设置条目点击事件
        mCommunityChooseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //  防抖动
                if (AppUtils.isFastClick()) {
                    return;
                }
                // The tapped Community is handed back, then the screen closes.
                mCommunityChooseView.toReslut(dataList.get(position));
                mCommunityChooseView.toBack();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public void loadCommunityList() {
        // The page number advances before the request, so the first load-more after a refresh asks
        // for page 2. It is moved back when the page comes back empty or the call fails, so the next
        // load-more asks for that page again.
        pageNum++;
        Community community = new Community();
        community.setPageNum(pageNum);
        // Both loads use page size 10 and descending order, so appended pages continue the same
        // ordering.
        community.setPageSize(10);
        community.setAsc(false);
        //  设置搜索词
        community.setKeyword(mCommunityChooseView.getKeyword());
        communityBiz.findAll(community, new InfoCallback<Page<Community>>() {
            @Override
            public void onSuccess(Page<Community> page) {
                List<Community> records = page.getRecords();
                int size = records.size();
                if (size > 0) {
                    dataList.addAll(records);
                    mCommunityChooseAdapter.notifyDataSetChanged();
                    mCommunityChooseView.hideLoadMore(true);
                } else {
                    //  没有更多数据
                    String msg = pageNum == 1 ? Utils.getString(R.string.no_data) : Utils.getString(R.string.no_more_data);
                    pageNum--;
                    mCommunityChooseView.showWarning(msg);
                    mCommunityChooseView.hideLoadMore(false);
                }
            }

            @Override
            public void onError(int code, String info) {
                pageNum--;
                mCommunityChooseView.showErr(info);
                mCommunityChooseView.hideLoadMore(false);
            }
        });
    }

    /**
     * 刷新搜索结果
     */
    public void refreshCommunityList() {
        // Resetting to 1 here means the next load-more asks for page 2, right after the rows this
        // refresh shows.
        pageNum = 1;
        Community community = new Community();
        community.setPageNum(pageNum);
        community.setPageSize(10);
        community.setAsc(false);
        //  设置搜索词
        community.setKeyword(mCommunityChooseView.getKeyword());
        communityBiz.findAll(community, new InfoCallback<Page<Community>>() {
            @Override
            public void onSuccess(Page<Community> page) {
                List<Community> records = page.getRecords();
                int size = records.size();
                if (size > 0) {
                    // A new first page replaces the list; an empty one empties it, and a failed
                    // refresh leaves the previous results on screen.
                    dataList.clear();
                    dataList.addAll(records);
                    mCommunityChooseAdapter.notifyDataSetChanged();
                    mCommunityChooseView.hideRefresh(true);
                } else {
                    //  没有数据
                    dataList.clear();
                    mCommunityChooseAdapter.notifyDataSetChanged();
                    mCommunityChooseView.showWarning(Utils.getString(R.string.no_data));
                    mCommunityChooseView.hideRefresh(false);
                }
            }

            @Override
            public void onError(int code, String info) {
                mCommunityChooseView.showErr(info);
                mCommunityChooseView.hideRefresh(false);
            }
        });
    }

    /**
     * Unlike the toBack methods of the other presenters shown, this path skips
     * AppUtils.isFastClick.
     */
    public void back() {
        mCommunityChooseView.toBack();
    }
}
