/*
 * Renders the styled text view into a new ARGB bitmap of its current size, shows it in the touch
 * image, and hides the popup.
 */
package com.dordador.live.selfiecamera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

class TextSaveBitmapClickListener implements View.OnClickListener {
    final TextActivity activity;

    TextSaveBitmapClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap b = Bitmap.createBitmap(activity.textView.getWidth(), activity.textView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        activity.textView.draw(c);
        activity.touchImage.setImageBitmap(b);
        activity.popupLayout.setVisibility(View.INVISIBLE);
    }
}
