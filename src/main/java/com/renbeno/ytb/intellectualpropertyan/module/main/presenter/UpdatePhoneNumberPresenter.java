/*
 * Runs the change-bound-phone screen: it validates the password, new number and verification code
 * entered in the view, sends them through UserBiz, and on success stores the new number in the
 * "userInfo" preferences. getAuthCode requests a code for the new number and starts a 60-second
 * CountDownTimer that relabels and locks the resend button each second, then unlocks it at the
 * end. validataPhone is shared by both flows, so the same phone checks guard sending a code and
 * submitting the change. initData shows the stored account name and phone, or a not-set label for
 * each.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.UserInfo;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IUserBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.UserBiz;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IUpdatePhoneNumberView;
import com.renbeno.ytb.intellectualpropertyan.utils.ValidataUtil;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

public class UpdatePhoneNumberPresenter implements BasePresenter{

    private IUpdatePhoneNumberView mUpdatePhoneNumberView;

    private SharedPreferences sharedPreferences;

    private IUserBiz mUserBiz;

    /**
     * The countdown totals 60,000 ms with a tick every 1,000 ms. Both fields are declared above
     * countDownTimer, so they already hold these values when its initializer runs in textual
     * order.
     */
    private long timeTotal = 60 * 1000L;
    private long countDown = 1 * 1000L;

    public UpdatePhoneNumberPresenter(IUpdatePhoneNumberView mUpdatePhoneNumberView) {
        this.sharedPreferences = Utils.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        this.mUpdatePhoneNumberView = mUpdatePhoneNumberView;
        this.mUpdatePhoneNumberView.setPresenter(this);
        mUserBiz = new UserBiz();
    }

    @Override
    public void start() {
        mUpdatePhoneNumberView.initView();
    }

    public void updatePhoneNumber() {

        if (AppUtils.isFastClick()) {
            return;
        }
        String pwd = mUpdatePhoneNumberView.getPwd();
        // Checks run in the order password, phone, code; the first failure shows a message,
        // focuses that field and stops.
        if (StringUtils.isSpace(pwd)) {
            mUpdatePhoneNumberView.showWarning(Utils.getString(R.string.hint_current_account_pwd));
            mUpdatePhoneNumberView.pwdGetFocuse();
            return;
        }
        if (validataPhone()) return;

        String authCode = mUpdatePhoneNumberView.getAuthCode();
        if (StringUtils.isSpace(authCode)) {
            mUpdatePhoneNumberView.showWarning(Utils.getString(R.string.form_auth_code));
            mUpdatePhoneNumberView.authCodeGetFocuse();
            return;
        }
        // Final so the callback stores exactly the number that was submitted.
        final String phone = mUpdatePhoneNumberView.getNewPhoneNumber();

        UserInfo param = new UserInfo();
        param.setPassword(pwd);
        param.setTelephone(phone);
        param.setIdentifyingCode(authCode);

        mUpdatePhoneNumberView.showLoading(Utils.getString(R.string.submit_prompt));
        mUserBiz.updateBindPhoneNumber(param, new InfoCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                // onSuccess can still carry a non-200 httpCode; in that case the server message is
                // shown and nothing is stored. The loading indicator is hidden on every path.
                if (response.httpCode == 200) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("phoneNumber", phone);
                    editor.apply();

                    mUpdatePhoneNumberView.showSuccess(Utils.getString(R.string.success_prompt));
                    mUpdatePhoneNumberView.toBack();
                } else {
                    mUpdatePhoneNumberView.showWarning(response.msg);
                }
                mUpdatePhoneNumberView.hideLoading();
            }

            @Override
            public void onError(int httpCode, String msg) {
                mUpdatePhoneNumberView.showErr(msg);
                mUpdatePhoneNumberView.hideLoading();
            }
        });
    }

    /**
     * Returns true when the number is blank or fails ValidataUtil.isPhone, meaning the caller must
     * stop; false means the number is usable. A blank value shows a warning, while a bad format
     * shows an error.
     */
    private boolean validataPhone() {
        String phone = mUpdatePhoneNumberView.getNewPhoneNumber();
        if (StringUtils.isSpace(phone)) {
            mUpdatePhoneNumberView.showWarning(Utils.getString(R.string.phone_err));
            mUpdatePhoneNumberView.phoneNumberGetFocuse();
            return true;
        }

        if (!ValidataUtil.isPhone(phone)) {
            mUpdatePhoneNumberView.showErr(Utils.getString(R.string.phone_format_err));
            mUpdatePhoneNumberView.phoneNumberGetFocuse();
            return true;
        }
        return false;
    }

    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mUpdatePhoneNumberView.toBack();
    }

    public void getAuthCode() {
        if (AppUtils.isFastClick()) {
            return;
        }

        if (validataPhone()) return;
        // The countdown starts before the request is sent, so the resend button stays locked for
        // the full period whether the request succeeds or fails.
        countDownTimer.start();

        UserInfo param = new UserInfo();
        param.setTelephone(mUpdatePhoneNumberView.getNewPhoneNumber());
        mUserBiz.getAuthCode(param, new InfoCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                // Clears any previously typed code before reporting that a new one was sent.
                mUpdatePhoneNumberView.clearAuthCode();
                mUpdatePhoneNumberView.showSuccess(Utils.getString(R.string.get_auth_code_success));
            }

            @Override
            public void onError(int httpCode, String msg) {
                mUpdatePhoneNumberView.showErr(msg);
            }
        });
    }

    /**
     * Created once per presenter; getAuthCode starts it, and onFinish restores the label.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(timeTotal, countDown) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. For example, 59,500 ms left gives 59 shown.
            long time = millisUntilFinished / 1000;
            mUpdatePhoneNumberView.setCountDown(Utils.getString(R.string.get_auth_code_again) + time
                    + Utils.getString(R.string.get_auth_code_again2));
            // The button is locked again on each tick, so it stays locked for the whole countdown.
            mUpdatePhoneNumberView.lockCountDown();
        }

        @Override
        public void onFinish() {
            // At the end the label returns to the plain get-code text and the button is enabled
            // again.
            mUpdatePhoneNumberView.setCountDown(Utils.getString(R.string.get_auto_code));
            mUpdatePhoneNumberView.unlockCountDown();


        }
    };

    /**
     * Each field falls back to the no_set text when its stored value does not pass isNotSpace.
     */
    public void initData() {
        String accountName = sharedPreferences.getString("accountName", "");
        String phoneNumber = sharedPreferences.getString("phoneNumber", "");
        if (StringUtils.isNotSpace(accountName)) {
            mUpdatePhoneNumberView.setCurrentAccount(accountName);
        } else {
            mUpdatePhoneNumberView.setCurrentAccount(Utils.getString(R.string.no_set));
        }
        if (StringUtils.isNotSpace(phoneNumber)) {
            mUpdatePhoneNumberView.setCurrentPhoneNumber(phoneNumber);
        } else {
            mUpdatePhoneNumberView.setCurrentPhoneNumber(Utils.getString(R.string.no_set));
        }
    }


}
