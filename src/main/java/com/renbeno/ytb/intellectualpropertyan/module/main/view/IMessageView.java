package com.renbeno.ytb.intellectualpropertyan.module.main.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.MessagePresenter;
import com.renbeno.ytb.lib_common.base.BaseView;
import com.zhy.adapter.recyclerview.CommonAdapter;

/**
 * Message page: one row per message type. A tapped row opens the message list of that type.
 */
public interface IMessageView extends BaseView<MessagePresenter> {

    Activity getMe();

    void setAdapter(CommonAdapter commonAdapter);

    void toMessageListActivity(Msg msg);
}
