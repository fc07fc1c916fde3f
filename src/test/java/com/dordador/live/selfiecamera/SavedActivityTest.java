/*
 * Checks the saved-photos screen. It lists the files of the app's Pictures folder in a grid, loads
 * thumbnails off the main thread, and opens a tapped photo in FullDisplay with the whole list and
 * its position. It also checks that the three sampled decoders release their file handles. An
 * absent or empty folder must give the not-saved toast and an empty grid. AppTestSupport writes
 * the test photos, waits on background work and counts open files.
 */
package com.dordador.live.selfiecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.isbenapps.solo_live_selfie_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedActivityTest {

    /**
     * This is the folder the screen reads: Pictures plus the path_name string. Each test starts
     * with it absent, which the last test relies on when mkdirs must return true.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            RuntimeEnvironment.getApplication().getString(R.string.path_name));

    /**
     * Returns the shown bitmap's width, or -1 while the cell holds no BitmapDrawable. Neither -1
     * nor the placeholder's 64 matches a file name below.
     */
    private static int shownWidth(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    @Test
    public void gridShowsEachSavedPhotoAndATapOpensItFullScreen() throws Exception {
        // Widths 40, 60, 80 tell the photos apart; the placeholder is 64 wide.
        for (int width = 40; width <= 80; width += 20) {
            // Each photo is 30 high and 40, 60 or 80 wide, drawn in two colours.
            AppTestSupport.photo(new File(folder, "w" + width + ".jpg"), width, 30, Color.RED, Color.BLUE);
        }
        SavedActivity activity = Robolectric.buildActivity(SavedActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView);
        // The adapter count checks the list.
        assertEquals(3, grid.getAdapter().getCount());
        // The child count checks that the grid laid out a view for each item.
        assertEquals(3, grid.getChildCount());
        // With photos present, no not-saved toast appears.
        assertEquals(0, ShadowToast.shownToastCount());

        // Each cell's thumbnail, decoded in the background, is the photo at its position.
        AppTestSupport.waitUntil(() -> {
            for (int i = 0; i < 3; i++) {
                // Items are path strings in whatever order the adapter chose, so each cell is
                // compared with its own item rather than with a fixed order.
                String name = new File((String) grid.getItemAtPosition(i)).getName();
                // For example, a cell showing an 80-wide bitmap must sit at the position whose
                // item is w80.jpg.
                if (!name.equals("w" + shownWidth((ImageView) grid.getChildAt(i)) + ".jpg")) {
                    return false;
                }
            }
            return true;
        });

        // The tap goes through real touch events, so the grid's item click fires with position 2.
        AppTestSupport.tap(activity, grid.getChildAt(2));
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullDisplay.class.getName(), full.getComponent().getClassName());
        assertEquals(2, full.getIntExtra("position", -1));
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            paths.add((String) grid.getItemAtPosition(i));
        }
        // The full-screen list must match the adapter's item order exactly.
        assertEquals(paths, full.getStringArrayListExtra("string_array"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thumbnailFullScreenAndEditorDecodesCloseTheFilesTheyRead() throws Exception {
        File photo = AppTestSupport.photo(new File(folder, "p.jpg"), 60, 30, Color.RED, Color.BLUE);
        // Baseline count of open files, taken after the photo is written.
        int open = AppTestSupport.openFiles();
        // Ten rounds of three decoders make thirty opens; leaking each would raise the count by
        // thirty, while the check allows two of slack.
        for (int i = 0; i < 10; i++) {
            // A width of 60 under a 100 by 100 bound needs no sampling, so the width stays 60.
            assertEquals(60, ThumbnailGridAdapter.decodeSampledBitmap(photo, 100, 100).getWidth());
            assertEquals(60, FullDisplay.decodeSampledBitmap(photo, 100, 100).getWidth());
            assertEquals(60, BitmapSampler.decodeSampledBitmap(photo, 100, 100).getWidth());
        }
        assertTrue(AppTestSupport.openFiles() <= open + 2);
    }

    @Test
    public void missingOrEmptyFolderShowsTheNotSavedToast() {
        String notSaved = RuntimeEnvironment.getApplication().getString(R.string.not_saved);
        // First launch with no folder at all.
        SavedActivity missing = Robolectric.buildActivity(SavedActivity.class).setup().get();
        assertEquals(notSaved, ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) missing.findViewById(R.id.gridView)).getAdapter().getCount());

        // Now the folder exists but holds no files, and the same toast must come.
        assertTrue(folder.mkdirs());
        // Clears recorded toasts, so the next check can only see a toast from the second launch.
        ShadowToast.reset();
        Robolectric.buildActivity(SavedActivity.class).setup();
        assertEquals(notSaved, ShadowToast.getTextOfLatestToast());
    }
}
