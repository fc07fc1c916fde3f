/*
 * Click listener with an empty handler; attached to a view, it takes the clicks and does nothing
 * with them.
 */
package com.dordador.live.selfiecamera;

import android.view.View;

class PreViewNoOpClickListener implements View.OnClickListener {
    final PreViewActivity activity;

    PreViewNoOpClickListener(PreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
