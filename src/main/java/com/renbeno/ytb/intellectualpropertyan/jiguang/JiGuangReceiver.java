/*
 * Receives broadcasts from the cn.jpush push SDK, logs each one with its extras, and acts on two
 * kinds of them. A custom message is handed to the shared MessageEvevt listener when it carries a
 * non-empty JSON extra, and an opened notification starts MainActivity with the same extras.
 * onReceive dispatches on the intent action, processCustomMessage filters custom messages, and
 * printBundle renders the extras for the log. Other actions are only logged.
 */
package com.renbeno.ytb.intellectualpropertyan.jiguang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.MainActivity;
import com.renbeno.ytb.lib_common.callback.MessageEvevt;
import com.renbeno.ytb.lib_common.utils.StringUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JiGuangReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-RECEIVER";
    /**
     * Read from the static AppBaseActivity.messageEvevt once, when this receiver object is
     * constructed; assigning that static later does not change this field.
     */
    public MessageEvevt messageEvevt = AppBaseActivity.messageEvevt;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception thrown while handling the broadcast, including from printBundle or the
        // bundle reads, is logged at the catch below and not rethrown.
        try {
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                //接收自定义消息
                processCustomMessage(bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

                //打开自定义的Activity
                Intent i = new Intent(context, MainActivity.class);
                i.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // activity; CLEAR_TOP closes any activities above an existing MainActivity in its
                // task so that it comes to the front.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e(TAG, "[MyReceiver] onReceive failed", e);
        }

    }

    /**
     * Forwards the whole bundle, not the parsed JSON, and only when the extra string is not blank,
     * parses as a JSON object with at least one key, and a listener is set. For example, an extra
     * of {} has length 0 and is dropped, and malformed text is caught and only printed.
     */
    private void processCustomMessage(Bundle bundle) {
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        if (!StringUtils.isSpace(extra)){
            try {
                JSONObject extraObject = new JSONObject(extra);
                if (extraObject.length() > 0){
                    if (messageEvevt != null){
                        messageEvevt.onPush(bundle);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key becomes one line: the notification id is read as an int and the connection flag
        // as a boolean, and the extra JSON is expanded into one line per inner key, so
        // {"a":"1","b":"2"} yields two lines ending in [a - 1] and [b - 2].
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra adds nothing to the output and is noted in the log instead.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

}
