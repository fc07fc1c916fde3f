/*
 * Runs only a new layout request on the list it holds.
 */
package com.dordador.live.selfiecamera.utils;

class LayoutRunnable implements Runnable {

    final HorizontalListView list;

    LayoutRunnable(HorizontalListView list) {
        this.list = list;
    }



    @Override
    public void run() {
        list.requestLayout();
    }
}
