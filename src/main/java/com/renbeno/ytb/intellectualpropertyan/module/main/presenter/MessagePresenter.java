/*
 * Shows the user's messages grouped by type for the current role and community, and opens a
 * per-type list when a group is tapped. start must run before initData, because the callback in
 * initData notifies the adapter that start creates. The groups are fetched asynchronously with
 * findGroupByType; a tap hands that group's Msg to the view.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IMsgBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.MsgBiz;
import com.renbeno.ytb.intellectualpropertyan.module.main.adapter.recyclerview.MessageAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IMessageView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter implements BasePresenter {
    private IMessageView mMessageView;

    private IMsgBiz mMsgBiz;

    private MessageAdapter mMessageAdapter;
    /**
     * Shared with the adapter; the click handler reads the tapped group from it by position.
     */
    private List<Msg> dataList = new ArrayList<>();

    public MessagePresenter(IMessageView mMessageView) {
        this.mMessageView = mMessageView;
        this.mMessageView.setPresenter(this);

        this.mMsgBiz = new MsgBiz();
    }

    @Override
    public void start() {
        mMessageView.initView();
        mMessageAdapter = new MessageAdapter(mMessageView.getMe(), R.layout.recyclerview_item_message, dataList);
        mMessageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Msg msg = dataList.get(position);
                // The whole group Msg is passed on, so the next screen gets its type and type name
                // from it.
                mMessageView.toMessageListActivity(msg);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mMessageView.setAdapter(mMessageAdapter);

    }

    public void initData() {
        Msg msg = new Msg();
        // The filter comes from the static role and community ids in MyApplication.
        msg.setRoleId(MyApplication.ROLE_ID);
        msg.setOrganizationId(MyApplication.COMMUNITY_ID);
        mMsgBiz.findGroupByType(msg, new InfoCallback<List<Msg>>() {
            @Override
            public void onSuccess(List<Msg> msgs) {
                // A non-empty result replaces every row. An empty one keeps any earlier rows and
                // shows a no-data warning.
                if (msgs.size() > 0) {
                    dataList.clear();
                    dataList.addAll(msgs);
                    mMessageAdapter.notifyDataSetChanged();
                } else {
                    mMessageView.showWarning(Utils.getString(R.string.no_data));
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The server's error text is shown, and the list is left as it was.
                mMessageView.showErr(msg);
            }
        });
    }
}
