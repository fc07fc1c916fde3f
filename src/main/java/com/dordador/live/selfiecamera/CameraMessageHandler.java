package com.dordador.live.selfiecamera;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

class CameraMessageHandler extends Handler {
    final PickActivity activity;

    CameraMessageHandler(PickActivity parent) {
        this.activity = parent;
    }

    /**
     * Message 13 rebuilds the filters and MESSAGE_SCREEN_ON lets the screen turn off again. Every
     * other code is ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 13:
                activity.initFilters();
                break;
            case PickActivity.MESSAGE_SCREEN_ON:
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            default:
        }
    }
}
