/*
 * Screen contract for the help browser, adding delivery of fetched help topics.
 */
package com.brirevio.telkomsel.de.feature.main.account.help;

import com.brirevio.telkomsel.de.base.BaseView;
import com.brirevio.telkomsel.de.model.help.Help;

import java.util.List;

public interface HelpView extends BaseView {
    void showData(List<Help> data);

}
