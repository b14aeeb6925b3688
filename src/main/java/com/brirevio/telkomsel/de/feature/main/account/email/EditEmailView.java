/*
 * Screen contract for the email editor, adding the verify-form callback.
 */
package com.brirevio.telkomsel.de.feature.main.account.email;

import com.brirevio.telkomsel.de.base.BaseView;

public interface EditEmailView extends BaseView {
    void showVerifyForm(String desc);
}
