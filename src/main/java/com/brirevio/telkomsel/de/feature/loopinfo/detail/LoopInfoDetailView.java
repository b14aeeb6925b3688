/*
 * Marks the detail screen as a BaseView without adding methods of its own.
 */
package com.brirevio.telkomsel.de.feature.loopinfo.detail;

import com.brirevio.telkomsel.de.base.BaseView;

public interface LoopInfoDetailView extends BaseView {
}
