/*
 * Contract through which the presenter fills the screen for a processed complaint. It has one
 * setter per shown field, including the result content and the processing time, and also dialing a
 * number, leaving, and handing the Complaint on to processing.
 */
package com.renbeno.ytb.intellectualpropertyan.module.complaint.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.presenter.ComplaintProcessedPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

/**
 * 一按三实现 Step3/3: View接口
 * 提供控制View的一系列API，供View的持有者（Activity）调用来来改变自己的外观
 * 供View的实现者（Presenter）在处理完业务逻辑后，调用View接口来改变界面
 */
public interface IComplaintProcessedView extends BaseView<ComplaintProcessedPresenter> {
    Activity getMe();

    void setComplaintType(String msg);

    void setComplainant(String msg);

    void setComplaintGoal(String msg);

    void setContent(String msg);

    void setTel(String msg);

    void setAddress(String msg);

    void setIsCallback(String msg);

    void setReslutContent(String msg);

    void setComplaintTime(String msg);

    void setProcessTime(String msg);

    void toDialing(String telephone);

    void toBack();

    void toProcess(Complaint complaint);
}
