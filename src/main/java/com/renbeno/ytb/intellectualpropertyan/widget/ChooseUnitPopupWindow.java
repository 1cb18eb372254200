/*
 * Shows a full-screen popup that lists the units of one building, pages through them and filters
 * them by a keyword, so the user can pick one. The constructor inflates the layout, wires the
 * views, builds the PopupWindow and starts the first query at once, before show is called. refresh
 * and loadMore both query through the business object with page size 10 and the current keyword
 * text. refresh replaces the shared dataList and loadMore appends to it. Because the adapter wraps
 * that same list, each change is followed by notifyDataSetChanged. Tapping a row hands the unit to
 * the caller's Handler as a Message with what = UNIT and then dismisses the popup.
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
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IBuildingUnitBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.BuildingUnitBiz;
import com.renbeno.ytb.intellectualpropertyan.widget.adapter.ChooseBuildingUnitAdapter;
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

public class ChooseUnitPopupWindow {

    /**
     * Message.what code that goes with a picked BuildingUnit; the caller's Handler can switch on
     * it.
     */
    public static final int UNIT = 1;
    private Activity mContext;
    private Handler mHandler;
    private PopupWindow popupWindow;
    private IBuildingUnitBiz mBuildingUnitBiz;
    private ChooseBuildingUnitAdapter mChooseBuildingUnitAdapter;
    /**
     * The adapter is built over this exact list. It is cleared and refilled in place and never
     * reassigned, so the adapter keeps seeing its contents.
     */
    private List<BuildingUnit> dataList = new ArrayList<>();
    /**
     * One-based page index. refresh resets it to 1, and each load-more adds one before querying
     * and takes it off again when the query fails.
     */
    private int pageNum = 1;
    private EditText keywordEt;
    private SmartRefreshLayout mSmartRefreshLayout;
    private String mBuildingId;
    private View contentView;

    // 单元选项
    @SuppressLint("InflateParams")
    public ChooseUnitPopupWindow(String buildingId, Activity context, Handler mHandler) {
        this.mContext = context;
        this.mHandler = mHandler;
        this.mBuildingId = buildingId;
        // Inflated with no parent, so the root's layout params are not applied here; the
        // PopupWindow sets the size instead.
        this.contentView = LayoutInflater.from(mContext).inflate(R.layout.activity_choose_list, null);
        this.mBuildingUnitBiz = new BuildingUnitBiz();
        initView();
        initPop();
        // Must come after initView, because refresh reads keywordEt and its callbacks touch the
        // adapter and mSmartRefreshLayout, which initView assigns.
        refresh();
    }


    private void initView() {
        ImageButton back = contentView.findViewById(R.id.back_ib);
        TextView title = contentView.findViewById(R.id.title_tv);
        ImageButton add = contentView.findViewById(R.id.add_ib);
        keywordEt = contentView.findViewById(R.id.keyword_et);
        View view = contentView.findViewById(R.id.view);
        view.setVisibility(View.GONE);

        mSmartRefreshLayout = contentView.findViewById(R.id.smartRefreshLayout);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);

        add.setVisibility(View.GONE);
        title.setText(Utils.getString(R.string.unit_choose));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through the back button sends no Message, so the caller only hears about
                // a pick, never about a cancel.
                popupWindow.dismiss();
            }
        });

        mChooseBuildingUnitAdapter = new ChooseBuildingUnitAdapter(mContext, R.layout.recyclerview_item_choose, dataList);
        mChooseBuildingUnitAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Message message = new Message();
                // The position indexes dataList directly, which is valid because the adapter shows
                // this same list.
                message.obj = dataList.get(position);
                message.what = UNIT;
                // sendMessage only queues the message, so the Handler runs after this click
                // returns and after the dismiss below.
                mHandler.sendMessage(message);
                popupWindow.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mChooseBuildingUnitAdapter);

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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit to the keyword starts a new page-one query, which resets pageNum and
                // replaces the list.
                refresh();
            }
        });
    }

    private void initPop() {
        // focusable true lets keywordEt take input focus and the soft keyboard while the popup is
        // open.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
    }


    public void show() {
        // The first child of the activity's content view is only an anchor for the window token.
        // With MATCH_PARENT size, bottom gravity and zero offsets, the popup covers the screen.
        ViewGroup root = mContext.findViewById(android.R.id.content);
        View view = root.getChildAt(0);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Loads page one with the current keyword, whose rows replace the list. An empty result
     * empties the list and shows a no-data warning.
     */
    private void refresh() {
        pageNum = 1;
        BuildingUnit query = new BuildingUnit();
        query.setCommunityId(MyApplication.COMMUNITY_ID);
        query.setBuildingId(mBuildingId);
        query.setPageNum(pageNum);
        query.setPageSize(10);
        // The keyword is read when the query is built, so the query uses the text as it is at that
        // moment.
        query.setKeyword(keywordEt.getText().toString());

        mBuildingUnitBiz.findAll(query, new InfoCallback<Page<BuildingUnit>>() {
            @Override
            public void onSuccess(Page<BuildingUnit> unitPage) {
                List<BuildingUnit> list = unitPage.getRecords();
                if (list.size() > 0) {
                    dataList.clear();
                    dataList.addAll(list);
                    mChooseBuildingUnitAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.finishRefresh(true);
                } else {
                    dataList.clear();
                    mChooseBuildingUnitAdapter.notifyDataSetChanged();
                    // An empty result still ends the refresh, but reports it as not successful to
                    // the refresh layout.
                    mSmartRefreshLayout.finishRefresh(false);
                    Toasty.warning(mContext, Utils.getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the list is left unchanged and only the refresh indicator is stopped.
                mSmartRefreshLayout.finishRefresh(false);
                Toasty.error(mContext, Utils.getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches the next page with the same building and keyword and appends its rows. Example:
     * after a refresh pageNum is 1 and this asks for page 2. If the page arrives, its rows are
     * appended. If the query errors, pageNum goes back to 1. If the page comes back empty, pageNum
     * stays at 2, so the next attempt asks for page 3.
     */
    private void loadMore() {
        pageNum++;
        BuildingUnit query = new BuildingUnit();
        query.setCommunityId(MyApplication.COMMUNITY_ID);
        query.setPageNum(pageNum);
        query.setBuildingId(mBuildingId);
        query.setPageSize(10);
        query.setKeyword(keywordEt.getText().toString());

        mBuildingUnitBiz.findAll(query, new InfoCallback<Page<BuildingUnit>>() {
            @Override
            public void onSuccess(Page<BuildingUnit> unitPage) {
                List<BuildingUnit> list = unitPage.getRecords();
                // Non-empty rows are added after the ones already shown, keeping the earlier pages
                // in place.
                if (list.size() > 0) {
                    dataList.addAll(list);
                    mChooseBuildingUnitAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.finishLoadMore(true);
                } else {
                    mSmartRefreshLayout.finishLoadMore(false);
                    Toasty.warning(mContext, Utils.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int code, String msg) {
                pageNum--;
                mSmartRefreshLayout.finishLoadMore(false);
                Toasty.error(mContext, Utils.getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
