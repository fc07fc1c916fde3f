/*
 * Closes the copy screen on click, returning to whatever activity sits below it in the back stack.
 */
package com.dordador.live.selfiecamera;

import android.view.View;

class CopyFinishClickListener implements View.OnClickListener {
    final CopyActivity activity;

    CopyFinishClickListener(CopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
