/*
 * Drives the preview screen under Robolectric through its four buttons, in order: save, share, add
 * text, then edit. The shared application object holds the image that the screen shows and writes.
 * The test seeds that image before launch and later swaps it to stand in for a text screen's
 * output. Each step relies on the one before it: the saved file is deleted, so the share step must
 * write its own file, and the text results are checked before edit finishes the screen.
 */
package com.dordador.live.selfiecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.isbenapps.solo_live_selfie_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PreViewActivityTest {

    /**
     * Makes a 60 by 40 bitmap of one colour, so a saved JPEG's size can be matched back to it and
     * two images can be told apart by identity.
     */
    private static Bitmap image(int color) {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    // decodeFile trips over Java 17's closed java.io under Robolectric; bytes decode alike.
    private static Bitmap decode(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void saveShareTextAndEdit() throws Exception {
        AppVarLiCt app = (AppVarLiCt) RuntimeEnvironment.getApplication();
        app.setImage(image(Color.GREEN));
        // The filter mode 7 and the float 0.5 are markers; the edit step checks that both reach
        // CopyActivity unchanged.
        Intent start = new Intent().putExtra("FILTER_MODE", 7).putExtra("ex", 0.5f);
        // setup() runs create, start and resume, so the buttons are wired before any click.
        PreViewActivity activity = Robolectric.buildActivity(PreViewActivity.class, start).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The preview's own save makes the folder when it is missing.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.path_name));

        activity.findViewById(R.id.btn_save).performClick();
        // If save made no folder, listFiles gives null and the next line throws instead of failing
        // the count.
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The written name must hold no colon, as a time-formatted name might.
        assertFalse(saved[0].getName().contains(":"));
        Bitmap jpeg = decode(saved[0]);
        assertEquals(60, jpeg.getWidth());
        assertEquals(40, jpeg.getHeight());
        // The toast text is built from the absolute path of the file just written.
        assertEquals("Saved: in " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        // The assertion proves the save left a real, deletable file; the share step must then
        // write a file of its own, which is decoded below.
        assertTrue(saved[0].delete());
        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        File shared = new File(stream.getPath());
        // The stream is a file URI, so rebuilding it from its path gives back an equal Uri.
        assertEquals(Uri.fromFile(shared), stream);
        assertEquals(folder, shared.getParentFile());
        assertNotNull(decode(shared));

        activity.findViewById(R.id.btn_text).performClick();
        // The text screen is started for a result with request code 1, which is how its answer is
        // routed back.
        ShadowActivity.IntentForResult text = shadow.getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), text.intent.getComponent().getClassName());
        assertEquals(1, text.requestCode);
        ImageView shown = activity.findViewById(R.id.saved_image);
        Bitmap before = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        Bitmap withText = image(Color.RED);
        // Putting a new image in the application before the result stands in for what the text
        // screen would store there.
        app.setImage(withText);
        // A cancelled result must leave the shown bitmap untouched, the very same object.
        shadow.receiveResult(text.intent, Activity.RESULT_CANCELED, new Intent());
        assertSame(before, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        // An OK result makes the screen reload the application image, so it shows exactly
        // withText.
        shadow.receiveResult(text.intent, Activity.RESULT_OK, new Intent());
        assertSame(withText, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        activity.findViewById(R.id.btn_edit).performClick();
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(CopyActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries both extras copied from the starting intent.
        assertEquals(7, edit.getIntExtra("FILTER_MODE", 0));
        assertEquals(0.5f, edit.getFloatExtra("ex", 0), 0);
        // Edit finishes the preview after starting CopyActivity.
        assertTrue(activity.isFinishing());
    }
}
