/*
 * Robolectric tests for the camera screen. Each test gets one activity built through setup as a
 * field; ready() waits until the holder has opened a camera and the simulated clock is past 1.5 s.
 * Tests drive the screen by clicks, window touches and direct field writes, then read back the
 * shadow camera's parameters, the activity's fields and the intents it starts. Some tests reach
 * private members by name through ReflectionHelpers, so renaming exposureFilter, mExposure or the
 * holder's size choosers breaks them.
 */
package com.dordador.live.selfiecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.dordador.live.selfiecamera.utils.CameraRotationHelper;
import com.isbenapps.solo_live_selfie_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickActivityTest {

    /**
     * JUnit makes a new test object for each test, so every test has its own activity.
     */
    private final PickActivity activity = Robolectric.buildActivity(PickActivity.class).setup().get();

    /** SetupHandler waits for the layout, then opens the camera; filters follow after a second. */
    private PickActivity ready() throws InterruptedException {
        AppTestSupport.waitUntil(() -> activity.cameraHolder != null && activity.cameraHolder.camera != null);
        // Robolectric's uptime moves only as waitUntil idles the looper, in 10 ms steps, so this
        // runs until past the one-second filter setup with margin.
        AppTestSupport.waitUntil(() -> SystemClock.uptimeMillis() > 1500);
        return activity;
    }

    private int flashIcon() {
        ImageButton flash = activity.findViewById(R.id.btn_flash);
        // The icon is identified by the resource id its drawable was created from.
        return shadowOf(flash.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void cameraIsSetUpAndTheSwitchButtonSwapsCameras() throws Exception {
        ready();
        View switchButton = activity.findViewById(R.id.btn_switch_cam);
        assertEquals(View.VISIBLE, switchButton.getVisibility());
        // Camera 0 is the back camera, and each click flips cameraId and frontCamera together.
        assertEquals(0, activity.cameraHolder.cameraId);
        assertFalse(activity.frontCamera);

        switchButton.performClick();
        assertEquals(1, activity.cameraHolder.cameraId);
        assertTrue(activity.frontCamera);
        assertTrue(activity.cameraHolder.camera != null);
        switchButton.performClick();
        assertEquals(0, activity.cameraHolder.cameraId);
        assertFalse(activity.frontCamera);
    }

    @Test
    public void leavingBeforeTheCameraIsSetUpStillSetsItUpOnReturn() throws Exception {
        // The activity is paused and resumed before visible() ever shows the window, and the
        // camera must still open afterwards.
        ActivityController<PickActivity> early = Robolectric.buildActivity(PickActivity.class).create().start().resume();
        early.pause().resume().visible();
        AppTestSupport.waitUntil(() -> early.get().cameraHolder != null && early.get().cameraHolder.camera != null);
    }

    @Test
    public void flashCyclesThreeModesOnTheBackCameraAndTwoOnTheFront() throws Exception {
        ready();
        View flash = activity.findViewById(R.id.btn_flash);
        // On the back camera each click goes off → auto → torch → off and updates flashMode, the
        // icon and the camera parameter together.
        assertEquals(R.drawable.ic_flash_off, flashIcon());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, activity.flashMode);
        assertEquals(R.drawable.ic_flash_auto, flashIcon());
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, activity.cameraHolder.camera.getParameters().getFlashMode());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.flashMode);
        assertEquals(R.drawable.ic_flash_on, flashIcon());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.cameraHolder.camera.getParameters().getFlashMode());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, activity.flashMode);

        // On the front camera auto is skipped: off → torch → off.
        activity.findViewById(R.id.btn_switch_cam).performClick();
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.flashMode);
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, activity.flashMode);
        assertEquals(R.drawable.ic_flash_off, flashIcon());
    }

    @Test
    public void aTapFocusesTheCameraThere() throws Exception {
        ready();
        AppTestSupport.tap(activity, activity.surfaceView);
        Camera camera = activity.cameraHolder.camera;
        List<Camera.Area> areas = camera.getParameters().getFocusAreas();
        assertEquals(1, areas.size());
        assertEquals(Camera.Parameters.FOCUS_MODE_MACRO, camera.getParameters().getFocusMode());
        // The tap leaves cameraReady true, and a successful auto-focus callback sets it false
        // again.
        assertTrue(activity.cameraReady);

        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        assertFalse(activity.cameraReady);
    }

    @Test
    public void focusAreasMapTheTouchIntoCameraSpace() throws Exception {
        ready();
        Camera camera = activity.cameraHolder.camera;
        activity.setFocusAt(camera, 1440, 540, 100, false, new Point(1920, 1080));
        // Three quarters across and half down a 1920×1080 landscape screen gives a 100-wide box
        // ending at x 499 and y 0 in the camera's −1000..1000 space.
        assertEquals(new Rect(399, -100, 499, 0), camera.getParameters().getFocusAreas().get(0).rect);
        // Portrait swaps the axes and mirrors x.
        activity.setFocusAt(camera, 100, 1440, 100, true, new Point(1080, 1920));
        assertEquals(new Rect(399, 714, 499, 814), camera.getParameters().getFocusAreas().get(0).rect);
        // Edges are clamped to -1000..1000.
        activity.setFocusAt(camera, 0, 0, 100, false, new Point(1920, 1080));
        assertEquals(new Rect(-1000, -1000, -999, -1000), camera.getParameters().getFocusAreas().get(0).rect);
        // A negative point clears the areas and goes back to auto focus.
        activity.setFocusAt(camera, -1, 5, 100, false, new Point(1920, 1080));
        assertNull(camera.getParameters().getFocusAreas());
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, camera.getParameters().getFocusMode());
    }

    @Test
    public void filterListAndSwipesChangeTheFilterMode() throws Exception {
        ready();
        ViewGroup list = activity.findViewById(R.id.lv_filter);
        // A tap sets both filterMode and the adapter's selection; a −200 swipe then steps up one
        // and +200 steps back.
        AppTestSupport.tap(activity, list.getChildAt(2));
        assertEquals(2, activity.filterMode);
        assertEquals(2, activity.filterAdapter.getSelectedPosition());

        AppTestSupport.swipe(activity, activity.surfaceView, -200);
        assertEquals(3, activity.filterMode);
        AppTestSupport.swipe(activity, activity.surfaceView, 200);
        assertEquals(2, activity.filterMode);
        AppTestSupport.tap(activity, list.getChildAt(0));
        // From 0 a right swipe wraps to the last mode, whose count covers filters and extraFilters
        // together; a left swipe from there wraps to 0.
        AppTestSupport.swipe(activity, activity.surfaceView, 200);
        assertEquals(FilterList.filters.length + FilterList.extraFilters.length - 1, activity.filterMode);
        assertEquals(activity.filterMode, activity.filterAdapter.getSelectedPosition());
        AppTestSupport.swipe(activity, activity.surfaceView, -200);
        assertEquals(0, activity.filterMode);
    }

    @Test
    public void theFrontCameraShootsWithThePlainButtonAndOpensTheEditorWithTheFilter() throws Exception {
        ready();
        activity.findViewById(R.id.btn_switch_cam).performClick();
        // The front camera shows the plain shot button and hides the slider layout, the reverse of
        // the back camera.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_shot).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_sb_shot).getVisibility());
        // A left swipe moves filter 0 to 1, which the editor intent must carry.
        AppTestSupport.swipe(activity, activity.surfaceView, -200);

        activity.findViewById(R.id.btn_shot).performClick();
        Intent editor = AppTestSupport.nextStarted(activity);
        assertEquals(PickDoneActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getIntExtra("FILTER_MODE", -1));
        // The shot is decoded from the file that the data extra names.
        Bitmap shot = BitmapFactory.decodeStream(new FileInputStream(editor.getStringExtra("data")));
        // Cropped to the preview's shape.
        assertEquals(activity.previewHeight / activity.previewWidth, shot.getHeight() / (float) shot.getWidth(), 0.02f);
        assertTrue(activity.isFinishing());
        // photoData is cleared once the shot has been handed on.
        assertNull(activity.photoData);
    }

    /** A touch on the shot slider at the given fraction of its width. */
    private void slider(int action, float fraction) {
        View slider = activity.findViewById(R.id.sb_shot);
        int[] at = new int[2];
        slider.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        // Using width − 1 puts fraction 1 on the slider's last pixel instead of just past its
        // edge.
        AppTestSupport.touch(activity, time, time, action, at[0] + (slider.getWidth() - 1) * fraction, at[1] + slider.getHeight() / 2f);
    }

    private int zoom() {
        return activity.cameraHolder.camera.getParameters().getZoom();
    }

    @Test
    public void theBackCameraZoomsWithTheSliderAndShootsOnAMiddleRelease() throws Exception {
        ready();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_shot).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_sb_shot).getVisibility());
        // Top is 20, bottom 0: 27% down the bar is progress 15, exposure 1 on the preview.
        AppTestSupport.slide(activity, activity.findViewById(R.id.sb_exposure), 0.27f);
        // Reads the private preview filter and its mExposure field by name.
        float previewExposure = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "exposureFilter"), "mExposure");
        assertEquals(1f, previewExposure, 0.001f);

        // Held at the right end the zoom climbs by 3 and stops at the camera's maximum.
        slider(MotionEvent.ACTION_DOWN, 0.9f);
        AppTestSupport.waitUntil(() -> zoom() > 0);
        slider(MotionEvent.ACTION_MOVE, 1f);
        // The zoom stops at 30 here, and the 300 ms real pause checks that it stays there.
        AppTestSupport.waitUntil(() -> zoom() == 30);
        Thread.sleep(300);
        assertEquals(30, zoom());
        // The zoom view reports the same level as the camera.
        assertEquals(30, activity.zoomView.getZoomLevel());
        // At the left end the zoom falls back to 0 and stays there.
        slider(MotionEvent.ACTION_MOVE, 0f);
        AppTestSupport.waitUntil(() -> zoom() == 0);
        Thread.sleep(300);
        assertEquals(0, zoom());

        slider(MotionEvent.ACTION_MOVE, 0.5f);
        // Releasing in the middle zone takes the picture, and the editor receives the preview's
        // exposure as ex.
        slider(MotionEvent.ACTION_UP, 0.5f);
        Intent editor = AppTestSupport.nextStarted(activity);
        assertEquals(PickDoneActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(previewExposure, editor.getFloatExtra("ex", 0f), 0f);
    }

    @Test
    public void savedShotIsTurnedUprightMirroredForTheFrontCameraAndCropped() throws Exception {
        ready();
        // A 200×100 photo, red on the left and blue on the right, then tagged as rotated 90°.
        File raw = AppTestSupport.photo(new File(FilterList.tempFolder, "raw.jpg"), 200, 100, Color.RED, Color.BLUE);
        ExifInterface exif = new ExifInterface(raw.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        activity.frontCamera = false;
        activity.previewWidth = 100;
        // Back camera with a square preview: the rotation makes the image 100 wide and 200 tall,
        // and the 1:1 shape crops it to 100×100.
        activity.previewHeight = 100;
        activity.photoData = Files.readAllBytes(raw.toPath());
        SaveImageTask task = new SaveImageTask(activity);
        // Called on the test thread, so the file is complete when it returns.
        task.saveInBackground();
        Bitmap upright = BitmapFactory.decodeStream(new FileInputStream(task.imagePath));
        assertEquals(100, upright.getWidth());
        assertEquals(100, upright.getHeight());
        // The left half turns to the top; the crop keeps the middle rows.
        assertEquals(Color.RED, StartActivityTest.nearest(upright.getPixel(50, 10)));
        assertEquals(Color.BLUE, StartActivityTest.nearest(upright.getPixel(50, 90)));

        // Rewritten without the EXIF tag, so nothing rotates; the front camera mirrors it, and the
        // 200×50 preview crops it to 50 rows.
        AppTestSupport.photo(raw, 200, 100, Color.RED, Color.BLUE);
        activity.frontCamera = true;
        activity.previewWidth = 200;
        activity.previewHeight = 50;
        activity.photoData = Files.readAllBytes(raw.toPath());
        task = new SaveImageTask(activity);
        task.saveInBackground();
        Bitmap mirrored = BitmapFactory.decodeStream(new FileInputStream(task.imagePath));
        assertEquals(50, mirrored.getHeight());
        // Mirroring swaps the halves, so blue is now at the left edge and red at the right.
        assertEquals(Color.BLUE, StartActivityTest.nearest(mirrored.getPixel(10, 25)));
        assertEquals(Color.RED, StartActivityTest.nearest(mirrored.getPixel(190, 25)));
    }

    private Camera.Size choose(String method, double ratio, int... sizes) {
        Camera camera = activity.cameraHolder.camera;
        // Consecutive ints pair up into sizes: 1600, 1200, 4000, 3000 become 1600×1200 and
        // 4000×3000.
        Camera.Size[] list = new Camera.Size[sizes.length / 2];
        for (int i = 0; i < list.length; i++) {
            list[i] = camera.new Size(sizes[2 * i], sizes[2 * i + 1]);
        }
        // Calls the holder's private method by name, so its parameters must stay (List, double).
        return ReflectionHelpers.callInstanceMethod(activity.cameraHolder, method,
                ClassParameter.from(List.class, Arrays.asList(list)), ClassParameter.from(double.class, ratio));
    }

    @Test
    public void cameraSizesFollowTheRatioThenTheScreen() throws Exception {
        ready();
        // Of the 4:3 sizes the widest, 4000, beats 1600, and 1920×1080 is not 4:3.
        assertEquals(4000, choose("chooseOptimalSize", 4 / 3d, 1600, 1200, 4000, 3000, 1920, 1080).width);
        // No size of the ratio: the height closest to the screen's shorter side.
        int side = Math.min(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
        // None of the sizes is 2:1, since 2s×1.5s, 4s/3×s and 4000×3000 are all 4:3, so the height
        // equal to side is picked.
        assertEquals(side, choose("chooseLargestSize", 2.0, side * 2, side * 3 / 2, side * 4 / 3, side, 4000, 3000).height);
        // These models take pictures at most 3000 wide; previews have no cap.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "SM-G900F");
        // With this model the picture chooser takes 2880 over 4000, while the preview chooser
        // below still takes 4000.
        assertEquals(2880, choose("chooseOptimalSize", 4 / 3d, 4000, 3000, 2880, 2160).width);
        assertEquals(4000, choose("chooseLargestSize", 4 / 3d, 4000, 3000, 2880, 2160).width);
    }

    @Test
    public void shotSliderZonesPickTheZoomModes() {
        SeekBar slider = activity.findViewById(R.id.sb_shot);
        // Progress and the expected shotMode in pairs: 5→9, 15→7, 85→5, 100→8 and 40→6.
        int[][] zones = {{5, 9}, {15, 7}, {85, 5}, {100, 8}, {40, 6}};
        for (int[] zone : zones) {
            slider.setProgress(zone[0]);
            assertEquals(zone[1], activity.shotMode);
        }
        // The middle zone snaps back to the centre.
        assertEquals(50, slider.getProgress());
    }

    @Test
    public void zoomTargetIsClampedBetweenZeroAndTheMaximum() throws Exception {
        // No ready() here: ZoomRunner runs on its own thread against hand-set fields, with a
        // maximum of 5.
        activity.maxZoom = 5;
        // Mode, start target and end target: mode 9 from 1 stops at 0, mode 8 from 4 stops at 5,
        // and mode 6 leaves 3 as it is.
        int[][] cases = {{9, 1, 0}, {8, 4, 5}, {6, 3, 3}};
        for (int[] c : cases) {
            activity.shotMode = c[0];
            activity.zoomTarget = c[1];
            activity.shotInProgress = true;
            Thread runner = new Thread(new ZoomRunner(activity));
            runner.start();
            Thread.sleep(50);
            // The runner keeps going while shotInProgress is set; clearing it lets the join
            // return.
            activity.shotInProgress = false;
            runner.join();
            assertEquals(c[2], activity.zoomTarget, 0f);
        }
    }

    @Test
    public void previewOrientationAddsTheDisplayRotationForTheFrontCamera() {
        // Robolectric's camera takes on the preview orientation set; start again from the
        // cameras' own: back at 90, front at 270.
        ShadowCamera.clearCameraInfo();
        CameraRotationHelper helper = new CameraRotationHelper(activity);
        assertEquals(90, helper.getDisplayOrientation(activity, 0));
        assertEquals(270, helper.getDisplayOrientation(activity, 1));
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_180);
        // At display rotation 180 both results shift by 180 modulo 360: back 90 becomes 270 and
        // front 270 becomes 90.
        assertEquals(270, helper.getDisplayOrientation(activity, 0));
        assertEquals(90, helper.getDisplayOrientation(activity, 1));
    }
}
