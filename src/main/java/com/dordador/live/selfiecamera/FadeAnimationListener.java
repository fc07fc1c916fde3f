/*
 * Animation listener that shows the activity's flashFrame when an animation starts and hides it
 * when the animation ends. INVISIBLE keeps its layout space, and repeats change nothing.
 */
package com.dordador.live.selfiecamera;

import android.view.View;
import android.view.animation.Animation;

class FadeAnimationListener implements Animation.AnimationListener {
    FadeAnimationListener(PickActivity parent) {
        this.activity = parent;
    }

    final PickActivity activity;

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.flashFrame.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.flashFrame.setVisibility(View.VISIBLE);
    }
}
