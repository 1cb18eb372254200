/*
 * Shows a full-screen popup listing the buildings of MyApplication.COMMUNITY_ID, fetched ten at a
 * time through IBuildingBiz.findAll and filtered by the text in the keyword box. The constructor
 * inflates the layout, wires the views, creates the PopupWindow and starts the first fetch, so
 * rows may already be loading before show() is called. refresh() and loadMore() share pageNum and
 * dataList: refresh replaces the rows with page 1, and loadMore appends the next page. Tapping a
 * row hands the chosen Building to the caller's Handler as a Message whose what is BUILDING, then
 * closes the popup.
 */
package com.renbeno.ytb.intellectualpropertyan.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IBuildingBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.BuildingBiz;
import com.renbeno.ytb.intellectualpropertyan.widget.adapter.ChooseBuildingAdapter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼号选择框
 */
public class ChooseBuildingPopupWindow {

    /**
     * 选中楼号的消息标识
     */
    public static final int BUILDING = 0;

    /**
     * Data source; each call to findAll gets a new Building that serves only as the query
     * (community, page, page size, keyword).
     */
    private IBuildingBiz buildingBiz;

    private ChooseBuildingAdapter mChooseBuildingAdapter;

    private SmartRefreshLayout mSmartRefreshLayout;

    private PopupWindow popupWindow;

    private Activity mContext;

    /**
     * Caller's handler that receives the selected Building; the popup only sends to it and never
     * reads messages.
     */
    private Handler mHandler;

    private EditText keywordEt;

    /**
     * Handed to the adapter by reference, so refresh and loadMore change this same instance in
     * place and then call notifyDataSetChanged; replacing the field with a new list would leave
     * the adapter showing the old one.
     */
    private List<Building> dataList = new ArrayList<>();

    private View contentView;

    /**
     * Last page requested. refresh sets it to 1, and loadMore raises it by one before each
     * request and lowers it again when the request fails.
     */
    private int pageNum = 1;

    @SuppressLint("InflateParams")
    public ChooseBuildingPopupWindow(Activity mContext, Handler mHandler) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        // Inflated without a parent, which is why the InflateParams lint warning is suppressed;
        // the PopupWindow supplies the size instead.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.activity_choose_list, null);
        buildingBiz = new BuildingBiz();
        initView();
        initPop();
        refresh();
    }

    private void initView() {
        final ImageButton backButton = contentView.findViewById(R.id.back_ib);
        TextView titleTv = contentView.findViewById(R.id.title_tv);
        ImageButton addButton = contentView.findViewById(R.id.add_ib);
        keywordEt = contentView.findViewById(R.id.keyword_et);
        // The shared activity_choose_list layout has an extra view and an add button; both are
        // hidden here, leaving the title, back button, keyword box and list.
        contentView.findViewById(R.id.view).setVisibility(View.GONE);
        mSmartRefreshLayout = contentView.findViewById(R.id.smartRefreshLayout);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        addButton.setVisibility(View.GONE);
        titleTv.setText(Utils.getString(R.string.building_choose));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing by back sends no message, so the handler learns of nothing when the user
                // cancels.
                popupWindow.dismiss();
            }
        });
        mChooseBuildingAdapter = new ChooseBuildingAdapter(mContext,
                R.layout.recyclerview_item_choose,
                dataList);
        mChooseBuildingAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes dataList directly, which lines up with the adapter rows only
                // because both use the same list; what = BUILDING (0) lets the handler tell this
                // apart from other kinds, e.g. ChooseHousePopupWindow.HOUSE (2).
                Message msg = new Message();
                msg.obj = dataList.get(position);
                msg.what = BUILDING;
                mHandler.sendMessage(msg);
                popupWindow.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mChooseBuildingAdapter);
        // Pull-down starts over at page 1; pull-up asks for the page after pageNum.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change to the box starts a new page-1 query with the current text, e.g.
                // typing "12" sends two requests, with keywords "1" and then "12".
                refresh();
            }
        });
    }

    private void initPop() {
        // Full-screen and focusable, so the keyword EditText inside the popup can take keyboard
        // input.
        popupWindow = new PopupWindow(
                contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
    }

    public void show() {
        // Anchor is the first child of the activity's content frame, so the activity must already
        // have its content set; with zero offsets and a MATCH_PARENT size the popup covers the
        // window.
        View rootView = ((ViewGroup) mContext.findViewById(android.R.id.content)).getChildAt(0);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 刷新
     */
    private void refresh() {
        pageNum = 1;
        final Building buildingBean = new Building();
        buildingBean.setCommunityId(MyApplication.COMMUNITY_ID);
        buildingBean.setPageNum(pageNum);
        // Page size 10 matches loadMore; the two must stay equal or page numbers would point at
        // shifted rows.
        buildingBean.setPageSize(10);
        // Empty box sends an empty keyword string.
        buildingBean.setKeyword(keywordEt.getText().toString());
        buildingBiz.findAll(buildingBean, new InfoCallback<Page<Building>>() {
            @Override
            public void onSuccess(Page<Building> buildingPage) {
                List<Building> records = buildingPage.getRecords();
                // The first page's records replace the rows. An empty result empties the list and
                // shows a warning.
                if (records.size() > 0) {
                    dataList.clear();
                    dataList.addAll(records);
                    mChooseBuildingAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.finishRefresh(true);
                } else {
                    dataList.clear();
                    mChooseBuildingAdapter.notifyDataSetChanged();
                    // Reports the refresh as unsuccessful to SmartRefreshLayout even though the
                    // request itself succeeded.
                    mSmartRefreshLayout.finishRefresh(false);
                    Toasty.warning(mContext, Utils.getString(R.string.no_data), Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On error the current rows stay as they were, and pageNum is already back at 1.
                mSmartRefreshLayout.finishRefresh(false);
                Toasty.error(mContext, Utils.getString(R.string.no_data), Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // E.g. after a refresh pageNum is 1, so this requests page 2; if that fails onError sets
        // it back to 1 and the next pull-up asks for page 2 again.
        pageNum++;
        final Building buildingBean = new Building();
        buildingBean.setCommunityId(MyApplication.COMMUNITY_ID);
        buildingBean.setPageNum(pageNum);
        buildingBean.setPageSize(10);
        buildingBean.setKeyword(keywordEt.getText().toString());
        buildingBiz.findAll(buildingBean, new InfoCallback<Page<Building>>() {
            @Override
            public void onSuccess(Page<Building> buildingPage) {
                List<Building> records = buildingPage.getRecords();
                if (records.size() > 0) {
                    // New rows go after the existing ones; nothing checks for rows already in the
                    // list.
                    dataList.addAll(records);
                    mChooseBuildingAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.finishLoadMore(true);
                } else {
                    // An empty page leaves pageNum at that page, so the next pull-up asks for the
                    // one after it, e.g. with three pages, page 4 comes back empty and the next
                    // pull asks for 5.
                    mSmartRefreshLayout.finishLoadMore(false);
                    Toasty.warning(mContext, Utils.getString(R.string.no_more_data), Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onError(int code, String msg) {
                pageNum--;
                mSmartRefreshLayout.finishLoadMore(false);
                Toasty.error(mContext, Utils.getString(R.string.no_data), Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }
}
