/*
 * When the text screen's interstitial is dismissed, it starts loading a fresh one and then closes
 * the editor.
 */
package com.dordador.live.selfiecamera;

import com.google.android.gms.ads.AdListener;

class TextAdClosedListener extends AdListener {
    final TextActivity activity;

    TextAdClosedListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadInterstitial();
        activity.closeEditor();
    }
}
