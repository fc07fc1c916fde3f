/*
 * Toggles the popup panel: a visible panel becomes INVISIBLE, and any other state, INVISIBLE or
 * GONE, becomes VISIBLE.
 */
package com.dordador.live.selfiecamera;

import android.view.View;

class TextToggleVisibilityClickListener implements View.OnClickListener {
    final TextActivity activity;

    TextToggleVisibilityClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.popupLayout.getVisibility() == View.VISIBLE) {
            activity.popupLayout.setVisibility(View.INVISIBLE);
        } else {
            activity.popupLayout.setVisibility(View.VISIBLE);
        }
    }
}
