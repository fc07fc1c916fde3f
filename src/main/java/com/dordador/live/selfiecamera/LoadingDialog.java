/*
 * Dialog in the Theme_Panel style that shows the custome_dialog layout centred on screen. The
 * spinner image's frame animation is started whenever the window's focus changes.
 */
package com.dordador.live.selfiecamera;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.isbenapps.solo_live_selfie_pro.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog create(Context context, String title, String message) {
        LoadingDialog loadingDialog = null;
        // Both branches pick Theme_Panel, so title and message do not change the dialog.
        if ((title == null) || (title.length() == 0))
            loadingDialog = new LoadingDialog(context, android.R.style.Theme_Panel);
        else
            loadingDialog = new LoadingDialog(context, android.R.style.Theme_Panel);
        loadingDialog.setContentView(R.layout.custome_dialog);
        // Gravity is written straight into the window's current attributes object before the
        // dialog is shown.
        loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return loadingDialog;
    }

    /**
     * Runs on each focus change, gain or loss. It assumes loadingImageView exists and has an
     * AnimationDrawable background; otherwise the cast or the call throws.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }
}
