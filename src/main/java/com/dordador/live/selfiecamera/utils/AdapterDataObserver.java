/*
 * Relays adapter changes to the list it was built for: a change sets the list's dataChanged flag,
 * while invalidation resets it; both then redraw and re-layout.
 */
package com.dordador.live.selfiecamera.utils;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {

    final HorizontalListView list;



    AdapterDataObserver(HorizontalListView list) {
        super();
        this.list = list;
    }



    @Override
    public void onChanged() {
        // The flag is written under the list's monitor, the same lock the scroll handler uses.
        synchronized(list) {
            list.dataChanged = true;
        }
        list.invalidate();
        list.requestLayout();
    }



    @Override
    public void onInvalidated() {
        list.reset();
        list.invalidate();
        list.requestLayout();
    }
}
