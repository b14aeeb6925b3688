/*
 * Contract for the detail screen; it adds nothing to BaseView.
 */
package com.brirevio.telkomsel.de.feature.main.inbox.detail;

import com.brirevio.telkomsel.de.base.BaseView;

public interface InboxDetailView extends BaseView {


}
