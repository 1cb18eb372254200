package com.renbeno.ytb.intellectualpropertyan.module.complaint.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.presenter.ComplaintProcessPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

/**
 * 一按三实现 Step3/3: View接口
 * 提供控制View的一系列API，供View的持有者（Activity）调用来来改变自己的外观
 * 供View的实现者（Presenter）在处理完业务逻辑后，调用View接口来改变界面
 */
public interface IComplaintProcessView extends BaseView<ComplaintProcessPresenter> {
    /**
     * The processing result as typed; the presenter checks it before sending.
     */
    String getReslut();

    Activity getMe();

    void toBack();

    /**
     * Opens the processed screen for the given complaint.
     */
    void toProcessedActivity(Complaint complaint);
}
