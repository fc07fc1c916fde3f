/*
 * Exercises the home screen. It covers the buttons, the gallery pick that decodes a photo, turns
 * it upright and sends it through a square crop to the gallery editor, and the sampled decoder on
 * its own. It also covers the back key, which may show a rating dialog. The rating flow keeps a
 * flag and a counter in the preferences file named by StartActivity.preferencesName, and these
 * decide whether back shows the dialog or just closes. Photos are written under external storage,
 * some with an EXIF orientation, so the decoder's turning can be checked by pixel colour.
 */
package com.dordador.live.selfiecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.isbenapps.solo_live_selfie_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Field initialisers run for each test instance, so every test starts from a freshly created,
     * started and resumed activity.
     */
    private final ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
    private final StartActivity activity = controller.get();
    private final ShadowActivity shadow = shadowOf(activity);

    /**
     * Writes a two-colour JPEG, which the tests below read as red on its left half and blue on its
     * right. A non-null orientation is stamped into the EXIF tag; null leaves the tag unset.
     */
    private File photo(String name, int width, int height, String orientation) throws Exception {
        File file = AppTestSupport.photo(new File(Environment.getExternalStorageDirectory(), name), width, height, Color.RED, Color.BLUE);
        if (orientation != null) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            // saveAttributes rewrites the file in place, so the decoder later reads the tag.
            exif.saveAttributes();
        }
        return file;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(StartActivity.preferencesName, Context.MODE_PRIVATE);
    }

    @Test
    public void homeButtonsOpenTheirScreensAndLinks() {
        activity.findViewById(R.id.btn_camera).performClick();
        // The camera and saved buttons each start a plain activity.
        assertEquals(PickActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_saved).performClick();
        assertEquals(SavedActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The gallery pick uses request code 16; the crop request later uses 26.
        assertEquals(16, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Each of the four link buttons starts a VIEW intent.
        for (int id : new int[]{R.id.btn_app1, R.id.btn_app2, R.id.btn_app3, R.id.btn_app4}) {
            activity.findViewById(id).performClick();
            assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());
        }
        // None of these buttons closes the home screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickedImageIsCroppedSquareAndOpensTheGalleryEditor() throws Exception {
        // A 300 by 200 photo tagged with a 90-degree turn.
        File file = photo("picked.jpg", 300, 200, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        activity.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // Hands back the photo's file URI as the picker's result.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // Decoding runs in the background, so the test waits until the crop request appears.
        AppTestSupport.waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(26, crop.requestCode);
        AppVarLiCt app = (AppVarLiCt) activity.getApplication();
        // Decoded, then turned upright by the EXIF rotation.
        assertEquals(200, app.getImage().getWidth());
        // The 90-degree turn swaps the sides: 300 by 200 becomes 200 wide and 300 high.
        assertEquals(300, app.getImage().getHeight());

        // The crop screen is built straight from the intent the home screen sent.
        ActivityCrop cropScreen = Robolectric.buildActivity(ActivityCrop.class, crop.intent).setup().get();
        cropScreen.findViewById(R.id.save).performClick();
        assertTrue(cropScreen.isFinishing());
        // Saving returns OK, and the stored image is now a square held both as image and as result
        // image.
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        Bitmap cropped = app.getImage();
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertEquals(cropped, app.getResultImage());

        // Feeding OK back to home under code 26 makes it open GalleryActivity.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertEquals(GalleryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Cancel also finishes the crop screen; its result code is not checked.
        ActivityCrop cancelled = Robolectric.buildActivity(ActivityCrop.class, crop.intent).setup().get();
        cancelled.findViewById(R.id.cancel).performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void decodeScalesByPowersOfTwoAndFollowsExif() throws Exception {
        // The sample size is chosen against the screen height.
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Longer side just over twice the screen: a sample of 4.
        Bitmap sampled = activity.decodeScaledBitmap(photo("big.jpg", screenHeight * 2 + 8, 40, null).getPath());
        // With a screen 800 high, a width of 1608 halved is 804, still above 800, so the next
        // power of two, 4, gives 402.
        assertEquals((screenHeight * 2 + 8) / 4, sampled.getWidth());
        // Fits the screen: decoded as it is.
        assertEquals(120, activity.decodeScaledBitmap(photo("small.jpg", 120, 60, null).getPath()).getWidth());

        // A 180-degree turn swaps the halves, so x 5 now reads blue.
        Bitmap upsideDown = activity.decodeScaledBitmap(photo("r180.jpg", 120, 60, String.valueOf(ExifInterface.ORIENTATION_ROTATE_180)).getPath());
        assertEquals(120, upsideDown.getWidth());
        assertEquals(Color.BLUE, nearest(upsideDown.getPixel(5, 30)));
        // A 270-degree turn swaps the sides: 120 by 60 becomes 60 wide and 120 high.
        Bitmap turned = activity.decodeScaledBitmap(photo("r270.jpg", 120, 60, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270)).getPath());
        assertEquals(60, turned.getWidth());
        // 270 degrees clockwise puts the left half at the bottom.
        assertEquals(Color.RED, nearest(turned.getPixel(30, 115)));
        // With the flip tag, the left pixel still reads red, so the decoder leaves this
        // orientation as stored.
        Bitmap flipped = activity.decodeScaledBitmap(photo("flip.jpg", 120, 60, String.valueOf(ExifInterface.ORIENTATION_FLIP_HORIZONTAL)).getPath());
        assertEquals(Color.RED, nearest(flipped.getPixel(5, 30)));
    }

    @Test
    public void aPickThatIsNoReadableImageDecodesToNothingAndStaysHome() throws Exception {
        // A null path, a missing file and bytes that are not an image each give null rather than
        // an exception.
        assertNull(activity.decodeScaledBitmap(null));
        assertNull(activity.decodeScaledBitmap(new File(Environment.getExternalStorageDirectory(), "gone.jpg").getPath()));
        File notAnImage = new File(Environment.getExternalStorageDirectory(), "note.jpg");
        // The external storage root may not exist yet, so it is made first.
        notAnImage.getParentFile().mkdirs();
        Files.write(notAnImage.toPath(), "not an image".getBytes());
        assertNull(activity.decodeScaledBitmap(notAnImage.getPath()));

        activity.findViewById(R.id.btn_gallery).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAnImage)));
        // The pick shows a dialog while decoding, and its closing marks the background work as
        // done.
        AppTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A failed decode starts no crop, and home stays open.
        assertNull(shadow.getNextStartedActivityForResult());
        assertFalse(activity.isFinishing());
    }

    /**
     * Maps a pixel to red or blue by its stronger channel, so slight JPEG colour shifts do not
     * matter.
     */
    static int nearest(int pixel) {
        return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
    }

    @Test
    public void backClosesAtOnceWhenOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, back skips the rating dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // No dialog was created at all.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateDialogRateButtonOpensTheStoreAndRemembers() {
        // From N on, the platform refuses world-readable preferences to the apps that target it.
        activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
        // With default preferences and a network, the first back shows the dialog instead of
        // closing.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.ok).performClick();
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent targets this app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // Choosing to rate stores the flag as true.
        assertTrue(prefs().getBoolean("isFirstt", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateDialogOtherButtonRemembersAndCloses() {
        // The flag is set and the counter is at 11, so the dialog is due.
        prefs().edit().putBoolean("isFirstt", true).putInt("ILoveIndiaPhotoEditorRate", 11).commit();
        activity.onBackPressed();
        // The other button clears the flag, resets the counter to 1 and closes.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertFalse(prefs().getBoolean("isFirstt", true));
        assertEquals(1, prefs().getInt("ILoveIndiaPhotoEditorRate", 0));
        assertTrue(activity.isFinishing());
        // The dismissed dialog is still recorded as the latest.
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backCountsUpOnceRatedUntilTheDialogIsDueAgain() {
        // With the flag set and a counter of 10, back counts to 11 and closes without a dialog.
        prefs().edit().putBoolean("isFirstt", true).putInt("ILoveIndiaPhotoEditorRate", 10).commit();
        activity.onBackPressed();
        assertEquals(11, prefs().getInt("ILoveIndiaPhotoEditorRate", 0));
        assertTrue(activity.isFinishing());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // A new activity reads 11, which is now due: back shows the dialog and does not count any
        // further.
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(again.isFinishing());
        assertEquals(11, prefs().getInt("ILoveIndiaPhotoEditorRate", 0));
    }
}
