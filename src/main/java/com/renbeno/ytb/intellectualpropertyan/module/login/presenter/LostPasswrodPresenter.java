/*
 * Drives the password-reset screen. getAuthCode validates the phone, starts a 60-second countdown
 * and asks UserBiz to send a code. register validates phone, code, password and confirmation
 * before sending them to UserBiz.lostPasswrod. Each validator shows its own message on the view
 * and returns false, and the first failure stops the chain. On reset success the view is sent to
 * login with the UserInfo just built; a non-200 reply shows the server message as a warning.
 */
package com.renbeno.ytb.intellectualpropertyan.module.login.presenter;

import android.os.CountDownTimer;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.UserInfo;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IUserBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.UserBiz;
import com.renbeno.ytb.intellectualpropertyan.module.login.view.ILostPasswrodView;
import com.renbeno.ytb.intellectualpropertyan.utils.ValidataUtil;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

public class LostPasswrodPresenter implements BasePresenter {
    private ILostPasswrodView mLostPasswrodView;
    private IUserBiz userBiz;

    public LostPasswrodPresenter(ILostPasswrodView mLostPasswrodView) {
        this.mLostPasswrodView = mLostPasswrodView;
        this.mLostPasswrodView.setPresenter(this);
        userBiz = new UserBiz();
    }

    @Override
    public void start() {
        mLostPasswrodView.initView();
    }

    public boolean validataPhone() {
        String phone = mLostPasswrodView.getPhone();
        if (StringUtils.isSpace(phone)) {
            mLostPasswrodView.showErrPhone(Utils.getString(R.string.phone_err));
            return false;
        }
        if (!ValidataUtil.isPhone(phone)) {
            mLostPasswrodView.showErrPhone(Utils.getString(R.string.phone_format_err));
            return false;
        }
        return true;
    }

    public boolean validataAuthCode() {
        if (StringUtils.isSpace(mLostPasswrodView.getAuthCode())) {
            mLostPasswrodView.showErrAuthCode(Utils.getString(R.string.auth_code_err));
            return false;
        }

        return true;
    }

    public boolean validataPwd() {
        String password = mLostPasswrodView.getPasswrod();
        if (StringUtils.isSpace(password)) {
            mLostPasswrodView.showErrPassword(Utils.getString(R.string.pwd_err));
            return false;
        }

        // 6 to 18 characters inclusive; a 5-character password is rejected, an 18-character one
        // passes.
        if (password.length() < 6 || password.length() > 18) {
            mLostPasswrodView.showErrPassword(Utils.getString(R.string.pwd_format_err));
            return false;
        }
        return true;
    }

    /**
     * Relies on validataPwd having passed first, as register orders them, so password is non-blank
     * when compared.
     */
    public boolean validataRePwd() {
        String password = mLostPasswrodView.getPasswrod();
        String rePassword = mLostPasswrodView.getRePasswrod();
        if (StringUtils.isSpace(rePassword)) {
            mLostPasswrodView.showErrRePasswrod(Utils.getString(R.string.repwd_err));
            return false;
        }

        // Exact, case-sensitive String comparison: "abc123" and "ABC123" do not match.
        if (!password.equals(rePassword)) {
            mLostPasswrodView.showErrRePasswrod(Utils.getString(R.string.repwd_input_err));
            return false;
        }

        return true;
    }


    //倒计时60秒，一次1秒
    private long timeTotal = 60 * 1000;
    private long countDown = 1000;
    /**
     * Created with the presenter and reused for every code request; the view sees only its text
     * and lock state, through the two callbacks.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(timeTotal, countDown) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left. For example, 59500 ms left gives 59.
            long time = millisUntilFinished / 1000;
            mLostPasswrodView.setCountDown(Utils.getString(R.string.get_auth_code_again) + time + Utils.getString(R.string.get_auth_code_again2));
            // Repeated on every tick, so the button is kept locked until onFinish unlocks it.
            mLostPasswrodView.lockCountDown();
        }

        @Override
        public void onFinish() {
            mLostPasswrodView.setCountDown(Utils.getString(R.string.form_auth_code));
            mLostPasswrodView.unlockCountDown();
        }
    };

    public void getAuthCode() {

        if (!validataPhone()) {
            return;
        }

        // The countdown starts before the request and is not cancelled on error, so a failed send
        // still locks the button for the full minute.
        countDownTimer.start();
        UserInfo userInfo = new UserInfo();
        userInfo.setTelephone(mLostPasswrodView.getPhone());
        userBiz.getAuthCode(userInfo, new InfoCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                // Only the success path clears the code field; an error leaves it as typed.
                mLostPasswrodView.clearAuthCode();
                mLostPasswrodView.showSuccess(Utils.getString(R.string.get_auth_code_success));
            }

            @Override
            public void onError(int httpCode, String errMsg) {
                mLostPasswrodView.showErr(errMsg);
            }
        });
    }

    /**
     * Validators run in screen order (phone, code, password, confirmation) and stop at the first
     * failure, so only one error shows.
     */
    public void register() {
        if (!validataPhone()
                || !validataAuthCode()
                || !validataPwd()
                || !validataRePwd()) {
            return;
        }

        mLostPasswrodView.showLoading(Utils.getString(R.string.submit_prompt));
        // Final because the callback passes this same object, holding telephone and password, to
        // toLoginActivity.
        final UserInfo userInfo = new UserInfo();
        userInfo.setTelephone(mLostPasswrodView.getPhone());
        userInfo.setPassword(mLostPasswrodView.getPasswrod());
        userInfo.setIdentifyingCode(mLostPasswrodView.getAuthCode());
        userBiz.lostPasswrod(userInfo, new InfoCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse res) {
                // onSuccess can still carry a rejected reset: only httpCode 200 counts, and any
                // other code shows res.msg as a warning and stays on this screen.
                if (res.httpCode == 200) {
                    mLostPasswrodView.showSuccess(Utils.getString(R.string.lost_passwrod_success));
                    mLostPasswrodView.toLoginActivity(userInfo);
                } else {
                    mLostPasswrodView.showWarning(res.msg);
                }
                // Hidden on both branches and on error, so the loader never stays up after a
                // reply.
                mLostPasswrodView.hideLoading();
            }

            @Override
            public void onError(int httpCode, String errMsg) {
                mLostPasswrodView.showErr(errMsg);
                mLostPasswrodView.hideLoading();
            }
        });

    }

    public void toBack() {
        mLostPasswrodView.toBack();
    }
}
