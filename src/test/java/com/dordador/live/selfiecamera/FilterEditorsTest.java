/*
 * Robolectric tests for three editor activities that share one scenario. Each editor starts with
 * filter mode 2 and exposure 0.3 and is driven by touches like a user's. The test then checks the
 * intent sent to the preview, the two images the application object holds and the media-scan
 * record of the saved file. The picking editor gets a photo path through the intent; the other two
 * read a 240-square result image put on the application beforehand.
 */
package com.dordador.live.selfiecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.ViewGroup;

import com.isbenapps.solo_live_selfie_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FilterEditorsTest {

    /**
     * The tests read and set the images on this application object directly.
     */
    private final AppVarLiCt app = (AppVarLiCt) RuntimeEnvironment.getApplication();

    private Intent extras(Class<? extends Activity> type) {
        // Starting values that the scenario later changes to 6 and 0.5.
        return new Intent(app, type).putExtra("FILTER_MODE", 2).putExtra("ex", 0.3f);
    }

    /**
     * Taps filter 5, swipes left to the next one, drags the exposure bar to 15 (exposure 0.5) and
     * clicks Done: the preview opens with filter 6 and exposure 0.5 and the app's image is the
     * saved file, decoded at the shown image's size, which is then removed. Cancel closes another.
     */
    private void editDoneAndCancel(Class<? extends Activity> type, Intent intent) throws Exception {
        Activity editor = Robolectric.buildActivity(type, intent).setup().get();
        // getChildAt returns null unless the list has laid out at least six children.
        AppTestSupport.tap(editor, ((ViewGroup) editor.findViewById(R.id.lv_filter)).getChildAt(5));
        // A 160 px left swipe across the image moves from filter 5 to 6.
        AppTestSupport.swipe(editor, editor.findViewById(R.id.gpuimage), -160);
        // Top is 20, bottom 0: 27% down the bar is progress 15.
        AppTestSupport.slide(editor, editor.findViewById(R.id.sb_exposure), 0.27f);

        editor.findViewById(R.id.btn_done).performClick();
        // The save happens before the launch, so this waits instead of reading the queue at once.
        Intent preview = AppTestSupport.nextStarted(editor);
        assertEquals(PreViewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(6, preview.getIntExtra("FILTER_MODE", -1));
        assertEquals(0.5f, preview.getFloatExtra("ex", 0), 0);
        assertTrue(editor.isFinishing());

        Bitmap shown = app.getResultImage();
        Bitmap saved = app.getImage();
        assertNotSame(shown, saved);
        assertEquals(shown.getWidth(), saved.getWidth());
        assertEquals(shown.getHeight(), saved.getHeight());
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.path_name));
        // Exactly one scanned path, so one Done makes one save.
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        File file = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertEquals(pictures, file.getParentFile());
        assertTrue(file.getName().startsWith("filter_"));
        // Shared storage refuses colons in names.
        assertFalse(file.getName().contains(":"));
        // The scan record keeps the path even though the file no longer exists.
        assertFalse(file.exists());

        // This instance is built fresh from the same intent and Cancel is clicked with no edits,
        // so there is nothing to wait for.
        Activity cancelled = Robolectric.buildActivity(type, intent).setup().get();
        cancelled.findViewById(R.id.btn_cancel).performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void pickDoneSavesTheEditedPhotoAndOpensThePreview() throws Exception {
        // 300×200, red on the left and blue on the right, under the external storage root, passed
        // as the data extra.
        File photo = AppTestSupport.photo(new File(Environment.getExternalStorageDirectory(), "shot.jpg"), 300, 200, Color.RED, Color.BLUE);
        editDoneAndCancel(PickDoneActivity.class, extras(PickDoneActivity.class).putExtra("data", photo.getPath()));
    }

    @Test
    public void galleryEditorSavesTheResultImageAndOpensThePreview() throws Exception {
        // A blank 240×240 bitmap. These editors take their image from the application, so it must
        // be set before setup.
        app.setResultImage(Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888));
        editDoneAndCancel(GalleryActivity.class, extras(GalleryActivity.class));
    }

    @Test
    public void copyEditorSavesTheResultImageAndOpensThePreview() throws Exception {
        app.setResultImage(Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888));
        editDoneAndCancel(CopyActivity.class, extras(CopyActivity.class));
    }
}
