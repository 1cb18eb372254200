package com.renbeno.ytb.intellectualpropertyan.module.main.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.FeedbackPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IFeedbackView;
import com.renbeno.ytb.lib_common.base.ViewManager;

import es.dmoral.toasty.Toasty;

/**
 * 用户反馈界面
 */
public class FeedbackActivity extends AppBaseActivity implements IFeedbackView {

    /**
     * 反馈内容编辑框
     */
    private EditText feedbackEt;

    private FeedbackPresenter mFeedbackPresenter;

    public FeedbackActivity() {
        // The presenter is not stored here; setPresenter is the only place that assigns
        // mFeedbackPresenter.
        new FeedbackPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // start() comes after setContentView so that initView can find feedbackEt in the layout.
        mFeedbackPresenter.start();
    }

    @Override
    public String getFeedback() {
        // Returns the raw text, spaces and empty string included; nothing is trimmed here.
        return feedbackEt.getText().toString();
    }

    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void initView() {
        feedbackEt = $(R.id.feedback_et);
        ImageButton backIb = $(R.id.back_ib);
        Button submitBt = $(R.id.submit_btn);
        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFeedbackPresenter.toBack();
            }
        });
        submitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only forwards the click; the presenter checks the text.
                mFeedbackPresenter.feedbackSubmit();
            }
        });
    }

    @Override
    public void setPresenter(FeedbackPresenter mFeedbackPresenter) {
        this.mFeedbackPresenter = mFeedbackPresenter;
    }

    @Override
    public void showLoading(String pMessage) {
        // Uses the base activity's loading indicator, so showLoading and hideLoading calls must be
        // paired.
        super.showKLoading(pMessage);
    }

    @Override
    public void hideLoading() {
        super.hideKLoading();
    }

    @Override
    public void showErr(String pMessage) {
        Toasty.error(this, pMessage).show();
    }

    @Override
    public void showSuccess(String pMessage) {
        Toasty.success(this, pMessage).show();
    }

    @Override
    public void showWarning(String pMessage) {
        Toasty.warning(this, pMessage).show();
    }
}
