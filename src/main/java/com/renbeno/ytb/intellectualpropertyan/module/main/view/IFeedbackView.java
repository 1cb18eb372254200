package com.renbeno.ytb.intellectualpropertyan.module.main.view;

import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.FeedbackPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

/**
 * Feedback form. The presenter reads the typed text through getFeedback.
 */
public interface IFeedbackView extends BaseView<FeedbackPresenter> {

    String getFeedback();

    void toBack();
}
