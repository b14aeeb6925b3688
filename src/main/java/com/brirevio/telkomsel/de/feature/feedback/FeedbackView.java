package com.brirevio.telkomsel.de.feature.feedback;

import com.brirevio.telkomsel.de.base.BaseView;

/**
 * Contract of the feedback screen. FeedbackPresenter.attachView calls initViews, then setListeners;
 * a sent feedback ends in showSuccessDialog, a failed one in showError.
 */
public interface FeedbackView extends BaseView {
    void initViews();

    void setListeners();

    void showSuccessDialog();

    void showError(String message);
}
