/*
 * Screen callbacks for editing the profile: the Minat and Domisili choices, and a refresh after
 * the stored user changes.
 */
package com.brirevio.telkomsel.de.feature.main.account.edit;

import com.brirevio.telkomsel.de.base.BaseView;
import com.brirevio.telkomsel.de.model.Domisili;
import com.brirevio.telkomsel.de.model.Minat;

import java.util.List;

public interface EditAccountView extends BaseView {
    void showData(List<Minat> minats);
    void showDomisili(List<Domisili> domisiliList);
    void updateUserData();

}
