/*
 * Drives the complaint main screen: start() has the view set up its widgets, and toBack() passes a
 * back press to the view unless AppUtils.isFastClick() reports a rapid repeat click.
 */
package com.renbeno.ytb.intellectualpropertyan.module.complaint.presenter;

import com.renbeno.ytb.intellectualpropertyan.module.complaint.view.IComplaintMainView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.utils.AppUtils;

public class ComplaintMainPresenter implements BasePresenter {

    private IComplaintMainView mComplaintMainView;

    public ComplaintMainPresenter(IComplaintMainView mComplaintMainView) {
        this.mComplaintMainView = mComplaintMainView;
        this.mComplaintMainView.setPresenter(this);
    }

    @Override
    public void start() {
        mComplaintMainView.initView();
    }

    /**
     * 返回键
     */
    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }

        mComplaintMainView.toBack();
    }

}
