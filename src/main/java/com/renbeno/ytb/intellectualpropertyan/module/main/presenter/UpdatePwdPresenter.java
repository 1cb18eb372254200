/*
 * Handles the change-password screen: it reads the old, new and repeated new password from the
 * view, checks the new pair locally, and submits the old and new passwords through UserBiz.
 * Submission shows a loading indicator that both callbacks hide, and a 200 reply shows success and
 * closes the screen.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.UserInfo;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IUserBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.UserBiz;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IUpdatePwdView;
import com.renbeno.ytb.intellectualpropertyan.utils.ValidataUtil;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

public class UpdatePwdPresenter implements BasePresenter{

    private IUpdatePwdView mUpdatePwdView;

    private IUserBiz mUserBiz;

    public UpdatePwdPresenter(IUpdatePwdView mUpdatePwdView) {
        this.mUpdatePwdView = mUpdatePwdView;
        this.mUpdatePwdView.setPresenter(this);
        this.mUserBiz = new UserBiz();
    }

    @Override
    public void start() {
        mUpdatePwdView.initView();
    }

    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mUpdatePwdView.toBack();
    }

    public void updatePwd() {
        if (AppUtils.isFastClick()) {
            return;
        }
        String oldPwd = mUpdatePwdView.getOldPwd();
        String newPwd = mUpdatePwdView.getNewPwd();
        String newPwdConfirm = mUpdatePwdView.getNewPwdConfirm();

        // Both new entries must pass ValidataUtil.isPwd before they are compared, and each failure
        // focuses the field that failed.
        if(!ValidataUtil.isPwd(newPwd)) {
            mUpdatePwdView.showWarning(Utils.getString(R.string.pwd_prompt));
            mUpdatePwdView.newPwdGetFocuse();
            return;
        }

        if(!ValidataUtil.isPwd(newPwdConfirm)) {
            mUpdatePwdView.showWarning(Utils.getString(R.string.pwd_prompt));
            mUpdatePwdView.newPwdConfirmGetFocuse();
            return;
        }

        // Equality is checked last, so a mismatch warning appears only when both entries are
        // individually valid.
        if(!newPwd.equals(newPwdConfirm)) {
            mUpdatePwdView.showWarning(Utils.getString(R.string.repwd_input_err));
            mUpdatePwdView.newPwdConfirmGetFocuse();
            return;
        }

        UserInfo param = new UserInfo();
        param.setPassword(oldPwd);
        // Only the old and new passwords are sent; the confirmation entry stays on the device.
        param.setNewPasswrod(newPwd);

        mUpdatePwdView.showLoading(Utils.getString(R.string.submit_prompt));
        mUserBiz.updatePasswrod(param, new InfoCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                // A non-200 code inside onSuccess shows the server message and keeps the screen
                // open for another try.
                if (response.httpCode == 200) {
                    mUpdatePwdView.showSuccess(Utils.getString(R.string.lost_passwrod_success));
                    mUpdatePwdView.toBack();
                } else {
                    mUpdatePwdView.showWarning(response.msg);
                }
                mUpdatePwdView.hideLoading();
            }

            @Override
            public void onError(int httpCode, String msg) {
                // Transport failures appear as errors rather than warnings, and the indicator is
                // hidden either way.
                mUpdatePwdView.showErr(msg);
                mUpdatePwdView.hideLoading();
            }
        });
    }


}
