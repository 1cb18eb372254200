/*
 * Shows the messages of one type in pages of 10 and opens a repair detail screen when a repair
 * message is tapped. initData reads the Msg extra that launched the screen; it sets the title and
 * the message-type filter used by refresh and loadMore. refresh resets to page 1 and replaces the
 * rows in dataList. loadMore asks for the next page and appends it. A tapped message of type 6 has
 * its content parsed from JSON into a PropertyMaintenance, and its status picks the target
 * activity. The record is then fetched again with findOne before the activity starts.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.presenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IMsgBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IPropertyMaintenanceBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.MsgBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.PropertyMaintenanceBiz;
import com.renbeno.ytb.intellectualpropertyan.listener.OnSwipeListener;
import com.renbeno.ytb.intellectualpropertyan.module.main.adapter.recyclerview.MessageListAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IMessageListView;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsDismissActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsFinishedActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsRepairingActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsWaitingForRepairActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsWaitingSendOrdersActivity;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.DataUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

public class MessageListPresenter implements BasePresenter {
    private IMessageListView mMessageListView;

    private IMsgBiz mMsgBiz;
    private IPropertyMaintenanceBiz mPropertyMaintenanceBiz;

    /**
     * The last page number requested: refresh sets it to 1 and loadMore raises it by one.
     */
    private int pageNum = 1;

    private MessageListAdapter mMessageListAdapter;
    /**
     * Shared with the adapter; the swipe click handler reads rows from it by position.
     */
    private List<Msg> dataList = new ArrayList<>();

    /**
     * The message passed in through the intent. When it is null, the queries carry no type filter.
     */
    private Msg mMsg;

    public MessageListPresenter(IMessageListView mMessageListView) {
        this.mMessageListView = mMessageListView;
        this.mMessageListView.setPresenter(this);

        this.mMsgBiz = new MsgBiz();
        this.mPropertyMaintenanceBiz = new PropertyMaintenanceBiz();
    }

    @Override
    public void start() {
        mMessageListView.initView();
        mMessageListAdapter = new MessageListAdapter(mMessageListView.getMe(), R.layout.recyclerview_item_msg, dataList);
        mMessageListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mMessageListAdapter.setOnSwipeListener(new OnSwipeListener() {
            @Override
            public void onClickItem(int position) {
                // Only messages of type 6 respond to a tap. Their content field is parsed as a
                // JSON maintenance record, and all other types are ignored.
                Msg msg = dataList.get(position);
                Log.i("", msg.toString());
                if (msg.getMessageType() == 6) {
                    JSONObject jsonObject = JSONObject.fromObject(msg.getContent());
                    PropertyMaintenance propertyMaintenance = DataUtils.convertToClazz(jsonObject, PropertyMaintenance.class);
                    Intent intent = new Intent();
                    // The status picks the detail screen: 0 waiting to send orders, 1 waiting for
                    // repair, 2 repairing, 4 finished, 5 dismissed; other statuses open nothing.
                    switch (propertyMaintenance.getStatus()) {
                        case 0:
                            intent.setClass(mMessageListView.getMe(), RepairsWaitingSendOrdersActivity.class);
                            break;

                        case 1:
                            intent.setClass(mMessageListView.getMe(), RepairsWaitingForRepairActivity.class);
                            break;

                        case 2:
                            intent.setClass(mMessageListView.getMe(), RepairsRepairingActivity.class);
                            break;

                        case 4:
                            intent.setClass(mMessageListView.getMe(), RepairsFinishedActivity.class);
                            break;

                        case 5:
                            intent.setClass(mMessageListView.getMe(), RepairsDismissActivity.class);
                            break;

                        default:
                            return;
                    }
                    // The target activity is chosen before the network call, so only statuses that
                    // have a screen trigger a fetch.
                    toRepairForSend(propertyMaintenance, intent);
                }
            }

            @Override
            public void onDel(int position) {
            }
        });
        mMessageListView.setAdapter(mMessageListAdapter);
    }

    public void initData() {
        // This is null when the activity was started without a "msg" extra; the title then stays
        // unchanged.
        mMsg = (Msg) mMessageListView.getMe().getIntent().getSerializableExtra("msg");
        if (mMsg != null) {
            // A null type name becomes an empty title rather than causing an error.
            mMessageListView.setTitle(StringUtils.null2Length0(mMsg.getTypeName()));
        }
    }

    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mMessageListView.toBack();
    }

    private void toRepairForSend(PropertyMaintenance propertyMaintenance, Intent intent) {
        // The loading indicator is shown before the asynchronous fetch, and both callbacks hide it
        // again.
        mMessageListView.showLoading(Utils.getString(R.string.get_info_prompt));
        mPropertyMaintenanceBiz.findOne(propertyMaintenance, new InfoCallback<PropertyMaintenance>() {
            @Override
            public void onSuccess(PropertyMaintenance propertyMaintenance) {
                // The fetched record, not the copy parsed from the message, is put under the
                // "propertyMaintenance" key for the detail screen.
                intent.putExtra("propertyMaintenance", propertyMaintenance);
                mMessageListView.toShowDetail(intent);
                mMessageListView.hideLoading();
            }

            @Override
            public void onError(int code, String msg) {
                mMessageListView.showErr(msg);
                mMessageListView.hideLoading();
            }
        });
    }

    public void refresh() {
        pageNum = 1;

        // The query is built from the static community and role ids, with sendOrReceive set to 2,
        // 10 rows per page and order by id; loadMore builds the same query apart from the page
        // number.
        Msg msg = new Msg();
        msg.setOrganizationId(MyApplication.COMMUNITY_ID);
        msg.setSendOrReceive(2);
        msg.setRoleId(MyApplication.ROLE_ID);
        msg.setPageNum(pageNum);
        msg.setPageSize(10);
        msg.setOrderBy("id");
        // The group's type is used as the messageType filter.
        if (mMsg != null) {
            msg.setMessageType(mMsg.getType());
        }
        mMsgBiz.findAll(msg, new InfoCallback<Page<Msg>>() {
            @Override
            public void onSuccess(Page<Msg> page) {
                List<Msg> records = page.getRecords();
                // A non-empty first page replaces every row. An empty one leaves dataList
                // untouched and shows the no-data view, with false passed to hideRefresh.
                if (records.size() > 0) {
                    dataList.clear();
                    dataList.addAll(records);
                    mMessageListAdapter.notifyDataSetChanged();
                    mMessageListView.hideRefresh(true);
                    mMessageListView.hideNoData();
                } else {
                    mMessageListView.hideRefresh(false);
                    mMessageListView.showNoData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the error text is shown in the no-data view.
                mMessageListView.showNoData(msg);
                mMessageListView.hideRefresh(false);
            }
        });
    }

    public void loadMore() {
        // Incremented before the request, so the first call after refresh asks for page 2; a
        // failed request rolls it back.
        pageNum++;
        Msg msg = new Msg();
        msg.setOrganizationId(MyApplication.COMMUNITY_ID);
        msg.setSendOrReceive(2);
        msg.setRoleId(MyApplication.ROLE_ID);
        msg.setPageNum(pageNum);
        msg.setPageSize(10);
        msg.setOrderBy("id");
        if (mMsg != null) {
            msg.setMessageType(mMsg.getType());
        }
        mMsgBiz.findAll(msg, new InfoCallback<Page<Msg>>() {
            @Override
            public void onSuccess(Page<Msg> page) {
                List<Msg> records = page.getRecords();
                if (records.size() > 0) {
                    // Rows are appended; for example, 10 rows after refresh plus a page of 4 gives
                    // 14.
                    dataList.addAll(records);
                    mMessageListAdapter.notifyDataSetChanged();
                    mMessageListView.hideLoadMore(true);
                    mMessageListView.hideNoData();
                } else {
                    // An empty page shows a no-more-data warning and passes false to hideLoadMore.
                    mMessageListView.hideLoadMore(false);
                    mMessageListView.showWarning(Utils.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onError(int code, String msg) {
                pageNum--;
                mMessageListView.hideLoadMore(false);
                mMessageListView.showErr(msg);
            }
        });
    }
}
