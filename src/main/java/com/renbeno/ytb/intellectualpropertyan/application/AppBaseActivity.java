/*
 * Base activity that makes the screen in front the receiver of push notifications, shows each push
 * as a two-button alert, and opens the screen that matches the pushed record when Check is
 * pressed. onPush takes the title from the push extras, and toJump parses the message body as
 * JSON. Type 6 repairs are routed by their integer status, type 7 complaints by their string
 * status, and every other type goes to the message list. Repairs first pass through
 * toRepairForSend, which fetches the full record asynchronously and starts the activity only when
 * the record arrives, showing a loading indicator meanwhile. The static messageEvevt field is the
 * one receiver that the activities hand between them.
 */
package com.renbeno.ytb.intellectualpropertyan.application;

import android.content.Intent;
import android.os.Bundle;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.PropertyMaintenanceBiz;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.ui.ComplaintProcessedActivity;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.ui.ComplaintUnprocessActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.MessageListActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsDismissActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsFinishedActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsRepairingActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsWaitingForRepairActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsWaitingSendOrdersActivity;
import com.renbeno.ytb.lib_common.base.BaseActivity;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.callback.MessageEvevt;
import com.renbeno.ytb.lib_common.utils.Constant;
import com.renbeno.ytb.lib_common.utils.DataUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

import es.dmoral.toasty.Toasty;

import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;
import net.sf.json.JSONObject;

public class AppBaseActivity extends BaseActivity implements MessageEvevt {
    public static MessageEvevt messageEvevt; // 全局接收通知消息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each onCreate and onResume replaces the receiver, so the activity in front gets the next
        // push; onDestroy lets go of it.
        messageEvevt = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        messageEvevt = this;
    }

    @Override
    protected void onDestroy() {
        // The receiver is cleared only if it still points here, because another activity may
        // already have taken it over in its own onCreate or onResume, and that activity must keep
        // it.
        if (messageEvevt == this) {
            messageEvevt = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPush(final Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.TITLE");
        super.showLemonAlertdialog(Constant.AlertDefault.PROMPT, title, 0,
                new LemonHelloAction(Constant.AlertDefault.CANCEL, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                }),
                new LemonHelloAction(Constant.AlertDefault.CHECK, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        // The delegate keeps the same bundle that supplied the title, so the
                        // message body is read only when Check is pressed.
                        toJump(bundle);
                        helloView.hide();
                    }
                })
        );
    }

    /**
     * 跳转到对应的activity
     *
     * @param bundle 数据
     */
    public void toJump(Bundle bundle) {
        String content = bundle.getString("cn.jpush.android.MESSAGE");
        JSONObject object = JSONObject.fromObject(content);
        int type = object.getInt("type");
        // The body is JSON with an integer "type" and a "data" object. The data is turned back
        // into a string and parsed again into its own JSONObject before it is converted to a bean.
        JSONObject dataObj = JSONObject.fromObject(object.get("data").toString());
        // One Intent is built up across the branches, and which target class it gets depends on
        // the type and then on the status.
        Intent intent = new Intent();
        switch (type) {
            case 6: // 物业维修
                // For example, a converted repair whose status is 1 opens the waiting-for-repair
                // screen, but only after the record has been fetched again.
                PropertyMaintenance propertyMaintenance = DataUtils.convertToClazz(dataObj, PropertyMaintenance.class);
                // Status 3 and any unlisted value have no screen, so nothing is opened.
                switch (propertyMaintenance.getStatus()) {
                    case 0: // 待派发订单
                        intent.setClass(AppBaseActivity.this, RepairsWaitingSendOrdersActivity.class);
                        break;
                    case 1: // 待维修
                        intent.setClass(AppBaseActivity.this, RepairsWaitingForRepairActivity.class);
                        break;
                    case 2: // 维修中
                        intent.setClass(AppBaseActivity.this, RepairsRepairingActivity.class);
                        break;
                    case 4: // 已完成
                        intent.setClass(AppBaseActivity.this, RepairsFinishedActivity.class);
                        break;
                    case 5: // 物业回收
                        intent.setClass(AppBaseActivity.this, RepairsDismissActivity.class);
                        break;
                    default:
                        // Returning here also skips the fetch, so no loading indicator is shown
                        // for these statuses.
                        return;
                }
                // The repair extra is not the pushed data but the record returned by findOne,
                // which is added later in the callback.
                toRepairForSend(propertyMaintenance, intent);
                break;
            case 7: // 物业投诉
                Complaint complaint = DataUtils.convertToClazz(dataObj, Complaint.class);
                // A complaint is attached straight from the push data, with no fetch, so the
                // screen opens at once.
                intent.putExtra("complaint", complaint);
                // The status is compared as a string here, unlike the repair's integer status, and
                // only "0" and "1" choose a screen.
                switch (complaint.getStatus()) {
                    case "0": // 未处理
                        intent.setClass(AppBaseActivity.this, ComplaintUnprocessActivity.class);
                        break;
                    case "1": // 已处理
                        intent.setClass(AppBaseActivity.this, ComplaintProcessedActivity.class);
                        break;
                }
                startActivity(intent);
                break;
            default: // 其他 跳转到消息列表
                // For other types, the raw JSON body and its type are passed to the message list
                // inside a Msg.
                Msg msg = new Msg();
                msg.setContent(content);
                msg.setType(type);
                intent.setClass(AppBaseActivity.this, MessageListActivity.class);
                intent.putExtra("msg", msg);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * 通过物业报修，获取物业报修信息条转向对应界面
     *
     * @param data   物业报修
     * @param intent 意图
     */
    private void toRepairForSend(PropertyMaintenance data, Intent intent) {
        // The indicator is shown before the request and hidden in both callbacks, so every result
        // of findOne ends it.
        super.showKLoading(Utils.getString(R.string.get_info_prompt));
        // findOne takes the pushed record as its query, and its result arrives later through the
        // callback, so startActivity runs after toJump has already returned.
        new PropertyMaintenanceBiz().findOne(data, new InfoCallback<PropertyMaintenance>() {
            @Override
            public void onSuccess(PropertyMaintenance propertyMaintenance) {
                intent.putExtra("propertyMaintenance", propertyMaintenance);
                AppBaseActivity.this.startActivity(intent);
                AppBaseActivity.this.hideKLoading();
            }

            @Override
            public void onError(int code, String msg) {
                // On error the repair screen is not opened, and the message passed to onError is
                // shown as an error toast instead.
                Toasty.error(AppBaseActivity.this, msg).show();
                AppBaseActivity.this.hideKLoading();
            }
        });
    }
}
