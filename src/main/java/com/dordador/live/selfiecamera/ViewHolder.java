/*
 * Per-cell holder stored as the grid view's tag, so getView can reuse its ImageView without
 * another lookup.
 */
package com.dordador.live.selfiecamera;

import android.widget.ImageView;

class ViewHolder {
    final ThumbnailGridAdapter owner;

    ImageView imageView;

    ViewHolder(ThumbnailGridAdapter parent) {
        this.owner = parent;
    }
}
