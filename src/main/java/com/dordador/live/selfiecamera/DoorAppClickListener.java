/*
 * Click listener bound to one FullDisplay; each click launches a view Intent through that
 * activity's context.
 */
package com.dordador.live.selfiecamera;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DoorAppClickListener implements View.OnClickListener {
    final FullDisplay activity;

    DoorAppClickListener(FullDisplay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the parsed URI with ACTION_VIEW; FullDisplay stays open underneath.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("")));
    }
}
