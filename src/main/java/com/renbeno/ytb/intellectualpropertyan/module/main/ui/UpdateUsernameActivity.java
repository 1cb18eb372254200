/*
 * Screen for editing the user's real name, calling UserBiz directly rather than going through a
 * presenter. Tapping save checks the typed name, sends a UserInfo that carries only that name
 * through updateUserInfo, and on an httpCode of 200 caches the name in the userInfo
 * SharedPreferences and closes the screen. Any other code, or an error callback, leaves the screen
 * open and shows a toast.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.UserInfo;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IUserBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.UserBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.renbeno.ytb.lib_common.widget.ClearableEditText;

import es.dmoral.toasty.Toasty;

public class UpdateUsernameActivity extends AppBaseActivity {

    private ClearableEditText usernameEt;
    /**
     * Each instance of this activity creates its own UserBiz for the update call.
     */
    private IUserBiz userBiz = new UserBiz();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_username);

        usernameEt = $(R.id.username_et);
        final TextView saveTv = $(R.id.save_tv);
        ImageButton backbtn = $(R.id.back_ib);

        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that AppUtils.isFastClick flags are dropped, so a quick double tap cannot
                // send the update twice; the back button uses the same guard.
                if (AppUtils.isFastClick())
                    return;
                submit();

            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastClick())
                    return;
                ViewManager.getInstance().finishActivity();
            }
        });
    }


    public void submit() {
        // Declared final because the anonymous callback below reads it to store the saved name.
        final String username = usernameEt.getText().toString();
        // Input that StringUtils.isSpace flags never reaches the network and no loading indicator
        // is shown.
        if (StringUtils.isSpace(username)) {
            Toasty.warning(this, "姓名不能为空").show();
            return;
        }
        super.showKLoading(Utils.getString(R.string.submit_prompt));
        UserInfo info = new UserInfo();
        // Only the real name is set, so the request carries no other user data from this screen.
        info.setRealname(username);
        userBiz.updateUserInfo(info, new InfoCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                // Only an httpCode of exactly 200 counts as success; any other code shows the
                // server's msg as a warning and keeps the screen open for another try.
                if(data.httpCode == 200){
                    SharedPreferences shp = Utils.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shp.edit();
                    editor.putString("username", username);
                    // apply writes to disk in the background, but the in-memory value is updated
                    // at once, so screens opened right after this one read the new name.
                    editor.apply();

                    Toasty.success(UpdateUsernameActivity.this,"修改成功").show();
                    ViewManager.getInstance().finishActivity();
                } else {
                    Toasty.warning(UpdateUsernameActivity.this,data.msg).show();
                }
                // The loading indicator is hidden in both branches, including after finishActivity
                // in the success case.
                hideKLoading();
            }

            @Override
            public void onError(int errno, String errmsg) {
                // A transport or parsing failure shows errmsg and hides the loader, leaving the
                // typed name in place for another attempt.
                Toasty.error(UpdateUsernameActivity.this,errmsg).show();
                hideKLoading();
            }
        });
    }
}
