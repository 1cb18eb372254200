/*
 * Drives the registration screen with the same flow as the password reset. getAuthCode validates
 * the phone, starts a 60-second countdown and requests a code. register runs five validators
 * before calling UserBiz.registerUser, and the first failing validator shows its message and stops
 * submission. On success the UserInfo returned by the server gets the typed account and password
 * written onto it and is handed to toLoginActivity; on failure the server's message is shown.
 */
package com.renbeno.ytb.intellectualpropertyan.module.login.presenter;

import android.os.CountDownTimer;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.UserInfo;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IUserBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.UserBiz;
import com.renbeno.ytb.intellectualpropertyan.module.login.view.IRegisterView;
import com.renbeno.ytb.intellectualpropertyan.utils.ValidataUtil;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

public class RegisterPresenter implements BasePresenter {
    private IRegisterView mRegisterView;
    private IUserBiz userBiz;

    public RegisterPresenter(IRegisterView mRegisterView) {
        this.mRegisterView = mRegisterView;
        userBiz = new UserBiz();
        this.mRegisterView.setPresenter(this);
    }

    @Override
    public void start() {
        mRegisterView.initView();
    }

    /**
     * Accounts need at least 6 characters with no upper limit, unlike passwords: "abcde" fails, a
     * 30-character name passes.
     */
    public boolean validataAccount() {
        String account = mRegisterView.getAccount();
        if (StringUtils.isSpace(account)) {
            mRegisterView.showErrAccount(Utils.getString(R.string.account_err));
            return false;
        }
        if (account.length() < 6) {
            mRegisterView.showErrAccount(Utils.getString(R.string.account_length_err));
            return false;
        }
        return true;
    }

    public boolean validataPhone() {
        String phone = mRegisterView.getPhone();
        if (StringUtils.isSpace(phone)) {
            mRegisterView.showErrPhone(Utils.getString(R.string.phone_err));
            return false;
        }
        // A non-blank but malformed phone gets the format message, so the two errors stay
        // distinct.
        if (!ValidataUtil.isPhone(phone)) {
            mRegisterView.showErrPhone(Utils.getString(R.string.phone_format_err));
            return false;
        }
        return true;
    }

    public boolean validataAuthCode() {
        if (StringUtils.isSpace(mRegisterView.getAuthCode())) {
            mRegisterView.showErrAuthCode(Utils.getString(R.string.auth_code_err));
            return false;
        }

        return true;
    }

    public boolean validataPwd() {
        String password = mRegisterView.getPasswrod();
        if (StringUtils.isSpace(password)) {
            mRegisterView.showErrPassword(Utils.getString(R.string.pwd_err));
            return false;
        }

        // Bounds are inclusive: lengths 6 through 18 pass, 5 and 19 fail.
        if (password.length() < 6 || password.length() > 18) {
            mRegisterView.showErrPassword(Utils.getString(R.string.pwd_format_err));
            return false;
        }
        return true;
    }

    public boolean validataRePwd() {
        String password = mRegisterView.getPasswrod();
        String rePassword = mRegisterView.getRePasswrod();
        if (StringUtils.isSpace(rePassword)) {
            mRegisterView.showErrRePasswrod(Utils.getString(R.string.repwd_err));
            return false;
        }

        // Runs after validataPwd in register, so password is known to be non-blank; the match is
        // exact and case-sensitive.
        if (!password.equals(rePassword)) {
            mRegisterView.showErrRePasswrod(Utils.getString(R.string.repwd_input_err));
            return false;
        }

        return true;
    }

    //倒计时60秒，一次1秒
    private long timeTotal = 60 * 1000;
    private long countDown = 1000;
    /**
     * One timer per presenter, reused across requests; its callbacks reach the view through
     * mRegisterView for the whole countdown.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(timeTotal, countDown) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left. For example, 59500 ms left gives 59.
            long time = millisUntilFinished / 1000;
            mRegisterView.setCountDown(Utils.getString(R.string.get_auth_code_again) + time + Utils.getString(R.string.get_auth_code_again2));
            // Relocked on every tick until onFinish unlocks it.
            mRegisterView.lockCountDown();
        }

        @Override
        public void onFinish() {
            // After 60 seconds the button shows the request label again and can be tapped.
            mRegisterView.setCountDown(Utils.getString(R.string.form_auth_code));
            mRegisterView.unlockCountDown();
        }
    };

    public void getAuthCode() {

        if (!validataPhone()) {
            return;
        }

        // Started before the request and not cancelled on error, so the button stays locked for
        // the minute either way.
        countDownTimer.start();
        UserInfo userInfo = new UserInfo();
        userInfo.setTelephone(mRegisterView.getPhone());
        userBiz.getAuthCode(userInfo, new InfoCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                // The field is cleared only on success; on error it keeps its text.
                mRegisterView.clearAuthCode();
                mRegisterView.showSuccess(Utils.getString(R.string.get_auth_code_success));
            }

            @Override
            public void onError(int httpCode, String errMsg) {
                mRegisterView.showErr(errMsg);
            }
        });
    }

    public void register() {

        // Order matches the form: account, phone, code, password, confirmation; the first false
        // stops the rest, so one error shows at a time.
        if (!validataAccount()
                || !validataPhone()
                || !validataAuthCode()
                || !validataPwd()
                || !validataRePwd()) {
            return;
        }
        mRegisterView.showLoading(Utils.getString(R.string.registering));
        // The request carries account name, phone, password and code; the reply, not this object,
        // is what reaches the login screen.
        UserInfo userInfo = new UserInfo();
        userInfo.setUsername(mRegisterView.getAccount());
        userInfo.setTelephone(mRegisterView.getPhone());
        userInfo.setPassword(mRegisterView.getPasswrod());
        userInfo.setIdentifyingCode(mRegisterView.getAuthCode());
        userBiz.registerUser(userInfo, new InfoCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                mRegisterView.hideLoading();
                mRegisterView.showSuccess(Utils.getString(R.string.register_success));
                // Writes the typed account and password onto the server's reply; every other
                // field, telephone included, is whatever the reply held.
                data.setUsername(mRegisterView.getAccount());
                data.setPassword(mRegisterView.getPasswrod());
                mRegisterView.toLoginActivity(data);
            }

            @Override
            public void onError(int httpCode, String errMsg) {
                mRegisterView.hideLoading();
                mRegisterView.showErr(errMsg);
            }
        });

    }

    /**
     * Goes back through toBack, with no fast-click guard.
     */
    public void toLogin() {
        mRegisterView.toBack();
    }
}
