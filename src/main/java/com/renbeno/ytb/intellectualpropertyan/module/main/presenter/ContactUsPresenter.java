/*
 * Handles the contact-us screen's taps: back and dialing each return early on a fast repeat tap,
 * then hand off to the view.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IContactUsView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

/**
 * File: ContactUsPresenter.java
 * 联系我们-presenter层
 */
public class ContactUsPresenter implements BasePresenter {

    private IContactUsView mContactUsView;

    public ContactUsPresenter(IContactUsView mContactUsView) {
        this.mContactUsView = mContactUsView;
        this.mContactUsView.setPresenter(this);
    }

    @Override
    public void start() {
        mContactUsView.initView();
    }

    public void toBack(){
        if(AppUtils.isFastClick()){
            return;
        }
        mContactUsView.toBack();
    }

    public void toDialing(){
        if(AppUtils.isFastClick()){
            return;
        }
        // The number dialed comes from the contact_tel_number string resource, not from server
        // data.
        mContactUsView.toDialing(Utils.getString(R.string.contact_tel_number));
    }

}
