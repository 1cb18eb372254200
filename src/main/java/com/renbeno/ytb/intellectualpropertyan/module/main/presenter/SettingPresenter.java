/*
 * Drives the settings screen: it shows the stored phone number and installed version, checks the
 * server for a newer build, and signs the user out after confirmation. Each tap handler passes
 * through an AppUtils.isFastClick guard before acting. A version check shows a loading indicator,
 * asks AppVersionBiz for the latest version with the installed version code, and hands the reply
 * to UpdateVersionPopupWindow. Logout clears session keys in the "userInfo" preferences, resets
 * the matching static fields on MyApplication, then lets the view clear its tag and alias and
 * leave.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.AppVersion;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IAppVersionBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.AppVersionBiz;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.ISettingView;
import com.renbeno.ytb.intellectualpropertyan.widget.UpdateVersionPopupWindow;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.Constant;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class SettingPresenter implements BasePresenter {

    private ISettingView mSettingView;

    private SharedPreferences sharedPreferences;

    private IAppVersionBiz mAppVersionBiz;

    public SettingPresenter(ISettingView mSettingView) {
        this.sharedPreferences = Utils.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        this.mSettingView = mSettingView;
        this.mSettingView.setPresenter(this);
        mAppVersionBiz = new AppVersionBiz();
    }

    @Override
    public void start() {
        mSettingView.initView();
    }

    public void initData() {
        String phoneNumber = sharedPreferences.getString("phoneNumber", "");
        if (StringUtils.isNotSpace(phoneNumber)) {
            mSettingView.setPhoneNumber(phoneNumber);
        }
        // The version line is set every time, while the phone number is set only when the stored
        // value passes isNotSpace.
        mSettingView.setVersion(AppUtils.getVersion());
    }

    /**
     * A version check is reached only through this guarded entry point, since checkIsUpdateApp is
     * private.
     */
    public void toCheckVersion() {
        if (AppUtils.isFastClick()) {
            return;
        }
        checkIsUpdateApp();
    }

    public void toUpdatePwd() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mSettingView.toUpdatePwd();
    }

    public void toUpdatePhoneNumberActivity() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mSettingView.toUpdatePhoneNumber();
    }

    public void clearCache() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mSettingView.clearCache();
    }

    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mSettingView.toBack();
    }

    public void logout() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // Shows a confirmation prompt with two actions; nothing is cleared until the confirm
        // action runs.
        mSettingView.showAlertDialog(Constant.AlertDefault.PROMPT, "是否确认退出！", 1,
                new LemonHelloAction(Constant.AlertDefault.CONFIRM, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        // The dialog is hidden first, then stored state is cleared, then the view
                        // is told to log out.
                        lemonHelloView.hide();
                        SharedPreferences.Editor editor = Utils.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
                        // isAutoLogin is written as false rather than removed, which
                        // MinePresenter.initData treats the same as absent and so shows the
                        // not-logged-in text. Keys not listed here, such as phoneNumber, stay
                        // stored.
                        editor.putBoolean("isAutoLogin", false);
                        editor.remove("headPortrait");
                        editor.remove("token");
                        editor.remove("communityName");
                        editor.remove("communityId");
                        editor.remove("roleId");
                        editor.remove("username");
                        editor.remove("roleName");
                        // apply writes to disk asynchronously, but the in-memory preferences
                        // already reflect these changes for any reader in this process.
                        editor.apply();

                        // These static copies are kept in step with the stored role, token and
                        // community keys removed above.
                        MyApplication.ROLE_ID = "";
                        MyApplication.TOKEN = "";
                        MyApplication.COMMUNITY_ID = "";

                        mSettingView.clearTagAndAlias();
                        mSettingView.logout();
                    }
                }),
                new LemonHelloAction(Constant.AlertDefault.CANCEL, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        // Cancel only hides the dialog and leaves all stored data untouched.
                        lemonHelloView.hide();
                    }
                }));
    }

    private void checkIsUpdateApp() {
        mSettingView.showLoading(Utils.getString(R.string.get_info_prompt));
        // Declared final so the anonymous callback below can compare the server's code against it.
        final int currentVersionCode = AppUtils.getVersionCode();
        AppVersion param = new AppVersion();
        param.setApplicationId("YOUR_APPLICATION_ID");
        param.setVersionCode(currentVersionCode);

        mAppVersionBiz.getLatestVersion(param, new InfoCallback<AppVersion>() {
            @Override
            public void onSuccess(AppVersion response) {
                int newVersionCode = response.getVersionCode();
                // The flag is true only when the server's version code is higher than the installed
                // one. The loading indicator is hidden after the popup is shown.
                new UpdateVersionPopupWindow(mSettingView.getMe(), response, newVersionCode > currentVersionCode).show();
                mSettingView.hideLoading();
            }

            @Override
            public void onError(int httpCode, String msg) {
                // On failure the indicator is hidden and no message is shown.
                mSettingView.hideLoading();
            }
        });
    }


}
