/*
 * Runnable that calls PickActivity.focusAndShoot when run, so that call can be posted to a Handler
 * or a view.
 */
package com.dordador.live.selfiecamera;

class DelayedCallback implements Runnable {
    final PickActivity activity;

    DelayedCallback(PickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.focusAndShoot();
    }
}
