/*
 * Closes the editor, first showing the interstitial when one is loaded; after it is dismissed,
 * TextAdClosedListener calls closeEditor.
 */
package com.dordador.live.selfiecamera;

import android.view.View;

class TextEditClickListener implements View.OnClickListener {
    final TextActivity activity;

    TextEditClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        } else {
            activity.closeEditor();
        }
    }
}
