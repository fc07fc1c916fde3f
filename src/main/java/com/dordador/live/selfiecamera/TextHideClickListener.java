/*
 * Hides the popup panel as INVISIBLE, which, unlike GONE, keeps its layout space.
 */
package com.dordador.live.selfiecamera;

import android.view.View;

class TextHideClickListener implements View.OnClickListener {
    final TextActivity activity;

    TextHideClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.popupLayout.setVisibility(View.INVISIBLE);
    }
}
