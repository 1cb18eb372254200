/*
 * Drives the login screen: start restores the last typed account from the private "userInfo"
 * SharedPreferences and skips to the main screen when the auto-login flag is set. login validates
 * the form, then chains two UserBiz calls: the first exchanges the credentials for a User carrying
 * an access token, and the second fetches the UserInfo with it. Only when both succeed is the
 * token published, the profile cached and the main screen opened; either failure shows the error
 * and hides the loader.
 */
package com.renbeno.ytb.intellectualpropertyan.module.login.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.User;
import com.renbeno.ytb.intellectualpropertyan.bean.UserInfo;
import com.renbeno.ytb.intellectualpropertyan.bean.model.Avatar;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IUserBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.UserBiz;
import com.renbeno.ytb.intellectualpropertyan.module.login.view.ILoginView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

public class LoginPresenter implements BasePresenter {
    private ILoginView mLoginView;
    private SharedPreferences sharedPreferences = Utils.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);

    private IUserBiz userBiz = new UserBiz();

    public LoginPresenter(ILoginView mLoginView) {
        this.mLoginView = mLoginView;
        this.mLoginView.setPresenter(this);
    }

    @Override
    public void start() {
        mLoginView.initView();

        // An empty default means no account was cached, in which case the field and focus are left
        // alone.
        String inputName = sharedPreferences.getString("inputName", "");
        if (!"".equals(inputName)) {
            mLoginView.setUsername(inputName);
            mLoginView.passwrodGetFocus();
        }
        // getUserInfo sets this flag after a full login, so a later start skips the form.
        if (sharedPreferences.getBoolean("isAutoLogin", false)) {
            mLoginView.toMainActivity();
        }
    }

    public void initData(UserInfo userInfo) {
        mLoginView.setUsername(userInfo.getTelephone());
        mLoginView.setPasswrod(userInfo.getPassword());
    }

    public boolean validataAccount() {
        if (StringUtils.isSpace(mLoginView.getUsename())) {
            mLoginView.showAccountErr(Utils.getString(R.string.login_account_err));
            return false;
        }
        return true;
    }

    public boolean validataPassword() {
        String password = mLoginView.getPasswrod();
        if (StringUtils.isSpace(password)) {
            mLoginView.showPasswrodErr(Utils.getString(R.string.login_pwd_err));
            return false;
        }
        // Length is counted in characters, 6 to 18 inclusive: 5 is rejected, 6 and 18 pass, 19 is
        // rejected.
        if (password.length() < 6 || password.length() > 18) {
            mLoginView.showPasswrodErr(Utils.getString(R.string.login_pwd_length_err));
            return false;
        }
        return true;
    }

    public void login() {
        if (AppUtils.isFastClick()) {
            return;
        }

        // Short-circuit: when the account is blank, its error is shown and the password is not
        // checked, so only one error appears at a time.
        if (!validataAccount() || !validataPassword()) {
            return;
        }

        // The loader stays up across both requests; only the error path here or getUserInfo's
        // callbacks hide it.
        mLoginView.showLoading(Utils.getString(R.string.login_prompt));


        User user = new User();
        // Fixed client credentials, the "password" grant type and the "property" scope form an
        // OAuth2 resource-owner password request together with the typed username and password.
        user.setClient_secret("YOUR_CLIENT_SECRET");
        user.setClient_id("YOUR_CLIENT_ID");
        user.setGrant_type("password");
        user.setScope("property");
        user.setUsername(mLoginView.getUsename());
        user.setPassword(mLoginView.getPasswrod());
        userBiz.login(user, new InfoCallback<User>() {
            @Override
            public void onSuccess(User user) {
                // The returned User, not the request object, carries the access token that
                // getUserInfo needs.
                getUserInfo(user);
            }

            @Override
            public void onError(int httpCode, String errMsg) {
                mLoginView.showErr(errMsg);
                mLoginView.hideLoading();
            }
        });

    }

    private void getUserInfo(final User user) {
        mLoginView.showLoading(Utils.getString(R.string.get_user_info_prompt));

        userBiz.getUserInfo(user, new InfoCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The token is published only after the profile fetch succeeds, so a failed fetch
                // leaves MyApplication.TOKEN untouched.
                MyApplication.TOKEN = user.getAccess_token();
                Avatar avatar = userInfo.getAvatar();
                // 缓存loginName到本地
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("token", user.getAccess_token());
                editor.putString("accountName", userInfo.getUsername());
                editor.putString("username", userInfo.getRealname());
                editor.putString("phoneNumber", userInfo.getTelephone());
                // Stores what the user typed, not the server's username, since start prefills the
                // field from this key.
                editor.putString("inputName", mLoginView.getUsename());
                editor.putString("sex",userInfo.getSexName());
                // Without an avatar the key is not written, so any earlier headPortrait value
                // stays, because an Editor only changes the keys it is given.
                if (avatar != null) {
                    editor.putString("headPortrait", avatar.getUrl());
                }
                editor.putBoolean("isAutoLogin", true);
                editor.apply();
                mLoginView.setJPushAlias(userInfo.getId());


                mLoginView.toMainActivity();
                mLoginView.hideLoading();
            }

            @Override
            public void onError(int httpCode, String errMsg) {
                mLoginView.showErr(errMsg);
                mLoginView.hideLoading();
            }
        });
    }

    /**
     * Both navigation methods drop rapid repeat taps via AppUtils.isFastClick before delegating to
     * the view.
     */
    public void toRegister() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mLoginView.toRegister();
    }

    public void toForgetPasswrod() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mLoginView.toForgetPassword();
    }
}
