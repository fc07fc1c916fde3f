// Robolectric host stand-in for the media scanner: MediaScannerConnection.scanFile records the
// paths as Robolectric's own shadow does, then reports each file as scanned with its file Uri.
package com.dordador.live.selfiecamera.shadows;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@Implements(MediaScannerConnection.class)
public class ShadowScanningMediaScanner extends ShadowMediaScannerConnection {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
        if (callback != null) {
            for (String path : paths) {
                // Called synchronously here; Android calls back later, from another thread, with a
                // content Uri.
                callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }
}
