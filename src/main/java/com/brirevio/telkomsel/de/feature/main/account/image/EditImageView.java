/*
 * View contract for the profile photo screen and its presenter.
 */
package com.brirevio.telkomsel.de.feature.main.account.image;

import com.brirevio.telkomsel.de.base.BaseView;

public interface EditImageView extends BaseView {
    void showVerifyForm();
}
