/*
 * Handles the feedback screen: back returns to the previous screen, and submit checks the text
 * length, shows a success prompt and closes the screen, with both actions guarded against fast
 * repeat taps.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IFeedbackView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

/**
 * File: FeedbackPresenter.java
 * 意见反馈-presenter层
 */
public class FeedbackPresenter implements BasePresenter {

    private IFeedbackView mFeedbackView;

    public FeedbackPresenter(IFeedbackView mFeedbackView) {
        this.mFeedbackView = mFeedbackView;
        this.mFeedbackView.setPresenter(this);
    }

    @Override
    public void start() {
        mFeedbackView.initView();
    }

    public void toBack(){
        if(AppUtils.isFastClick()){
            return;
        }
        mFeedbackView.toBack();
    }

    public void feedbackSubmit(){
        if(AppUtils.isFastClick()){
            return;
        }
         // Text shorter than 10 characters (9, say) only shows a length warning and keeps the
         // screen open; length counts Java chars, so 10 or more passes.
         if (mFeedbackView.getFeedback().length() < 10){
             mFeedbackView.showWarning(Utils.getString(R.string.feedback_length_prompt));
             return;
         }
         // 反馈内容未提交到服务端
         mFeedbackView.showSuccess(Utils.getString(R.string.success_prompt));
         mFeedbackView.toBack();
    }

}
