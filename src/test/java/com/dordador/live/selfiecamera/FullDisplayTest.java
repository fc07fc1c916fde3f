/*
 * Robolectric tests for the full-screen photo viewer. Each test writes three JPEGs named p0 to p2
 * under Pictures, with widths 40, 60 and 80, and starts the viewer with their paths and a start
 * position. The shown photo is identified by its decoded bitmap's width. The tests cover paging by
 * swipe with wrap-around, deletion moving to the next photo until the viewer goes back to the
 * saved grid, share intents carrying the shown file, and Back.
 */
package com.dordador.live.selfiecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.isbenapps.solo_live_selfie_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FullDisplayTest {

    // Widths 40, 60 and 80 tell the photos apart.
    private final File[] photos = new File[3];
    /**
     * start sets this and the assertion helpers read it, so start must run first in every test.
     */
    private FullDisplay activity;

    private FullDisplay start(int position) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The files are written afresh on every start, so a deletion in one test cannot leave
            // another short.
            File file = new File(Environment.getExternalStorageDirectory(), "Pictures/p" + i + ".jpg");
            // Width 40 + 20·i: i 0 gives 40, 1 gives 60 and 2 gives 80, all 30 tall.
            photos[i] = AppTestSupport.photo(file, 40 + 20 * i, 30, Color.RED, Color.BLUE);
            paths.add(file.getAbsolutePath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullDisplay.class)
                .putExtra("position", position).putStringArrayListExtra("string_array", paths);
        activity = Robolectric.buildActivity(FullDisplay.class, intent).setup().get();
        return activity;
    }

    private void assertShows(int index) throws InterruptedException {
        // Polling rather than checking once lets a photo that is decoded later still count; a
        // wrong width fails only after waitUntil's limit.
        AppTestSupport.waitUntil(() -> activity.displayView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) activity.displayView.getDrawable()).getBitmap().getWidth() == 40 + 20 * index);
    }

    private void assertBackToTheGrid() {
        // This consumes the queued launch, so it must be the first launch not yet read.
        assertEquals(SavedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swipesPageThroughThePhotosWrappingAround() throws Exception {
        View view = start(2).findViewById(R.id.display_view);
        assertShows(2);
        // −200 from position 2 wraps to 0, and +200 from 0 wraps back to 2.
        AppTestSupport.swipe(activity, view, -200);
        assertShows(0);
        AppTestSupport.swipe(activity, view, 200);
        assertShows(2);
        // A swipe of 120 px or less does not page.
        AppTestSupport.swipe(activity, view, -100);
        // The short swipe left the viewer at 2, so +200 steps back to 1.
        AppTestSupport.swipe(activity, view, 200);
        assertShows(1);
    }

    @Test
    public void deleteRemovesTheFileAndShowsTheNextUntilNoneIsLeft() throws Exception {
        View delete = start(2).findViewById(R.id.del);
        assertShows(2);
        // The last one deleted: the first shows.
        delete.performClick();
        assertFalse(photos[2].exists());
        assertShows(0);
        // The list is now [p0, p1] with p0 shown; deleting it shows p1.
        delete.performClick();
        assertFalse(photos[0].exists());
        assertShows(1);
        // With one photo left the viewer has launched nothing yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
        delete.performClick();
        assertFalse(photos[1].exists());
        assertBackToTheGrid();
    }

    @Test
    public void shareAndFacebookShareSendTheShownFile() throws Exception {
        // start(1) shows p1, so both share intents must carry p1's file.
        ShadowActivity shadow = shadowOf(start(1));
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        // Share wraps SEND in a chooser, while the Facebook button below sends straight to
        // com.facebook.katana without one.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(photos[1]), send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.fb_share).performClick();
        // Launches come off the queue in order, so this is the second one.
        Intent facebook = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(Uri.fromFile(photos[1]), facebook.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backReturnsToTheGrid() throws Exception {
        start(0).onBackPressed();
        assertBackToTheGrid();
    }
}
