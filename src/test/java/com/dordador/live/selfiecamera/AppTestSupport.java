/*
 * Static helpers the Robolectric tests share. waitUntil polls a condition while advancing the main
 * looper, so work that background threads post gets run; nextStarted builds on it to catch
 * launches made after such work. photo writes two-coloured JPEGs that tests recognise by size or
 * by pixel colour. tap, swipe and slide all go through touch, which hands events to the window's
 * decor view so the normal touch path and any gesture detectors see them.
 */
package com.dordador.live.selfiecamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: waiting for background work, making photos on disk, and touches
 * delivered through the window as a finger would.
 */
final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Runs the main looper until the condition holds, while background threads finish. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds, each advancing the looper's clock 10 ms and sleeping 10 ms of real
        // time, so background threads get about 10 s before the assertion fails.
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            // The real sleep is what lets other threads run; idling the looper alone only moves
            // simulated time.
            Thread.sleep(10);
        }
        throw new AssertionError("condition never held");
    }

    /** Waits for the activity to start another, which background work may do, and returns it. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        // The peek leaves the intent queued and this get removes it, so a later call waits for the
        // next launch.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Writes a JPEG whose left half is one colour and right half another. */
    static File photo(File file, int width, int height, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The whole bitmap gets the right colour first, then the first width/2 columns are
        // repainted. With width 5, columns 0 and 1 are left and 2 to 4 are right.
        bitmap.eraseColor(right);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width / 2; x++) {
                bitmap.setPixel(x, y, left);
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so pixels read back are only near the colours given.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** How many files this process holds open. */
    static int openFiles() {
        // Relies on the host's /proc file system listing this process's descriptors.
        return new File("/proc/self/fd").list().length;
    }

    /** A tap at the view's centre, then long enough for a single tap to be confirmed. */
    static void tap(Activity activity, View view) {
        int[] at = centre(view);
        long time = SystemClock.uptimeMillis();
        // Both events share the down time, and the up comes 50 ms later, well short of a long
        // press.
        touch(activity, time, time, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(activity, time, time + 50, MotionEvent.ACTION_UP, at[0], at[1]);
        // Advancing 500 ms passes the double-tap timeout, so a gesture detector confirms a single
        // tap.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** A quick horizontal swipe of dx pixels across the view's centre. */
    static void swipe(Activity activity, View view, int dx) {
        int[] at = centre(view);
        long time = SystemClock.uptimeMillis();
        // Five events 10 ms apart make a down, three moves and an up. x runs from centre − dx/2 to
        // centre + dx/2 in quarter steps: with dx −200 and centre 540 that is 640, 590, 540, 490,
        // 440.
        for (int step = 0; step <= 4; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            touch(activity, time, time + 10 * step, action, at[0] - dx / 2 + dx * step / 4, at[1]);
        }
        // Runs whatever the finished gesture posted.
        ShadowLooper.idleMainLooper();
    }

    /** A drag down a vertical bar from its middle to the given fraction of its height. */
    static void slide(Activity activity, View bar, float fraction) {
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float x = at[0] + bar.getWidth() / 2f;
        long time = SystemClock.uptimeMillis();
        // Presses at the bar's vertical middle, then moves and lifts at fraction × height from its
        // top. Unlike tap and swipe, no looper idle follows.
        touch(activity, time, time, MotionEvent.ACTION_DOWN, x, at[1] + bar.getHeight() / 2f);
        touch(activity, time, time + 20, MotionEvent.ACTION_MOVE, x, at[1] + bar.getHeight() * fraction);
        touch(activity, time, time + 40, MotionEvent.ACTION_UP, x, at[1] + bar.getHeight() * fraction);
    }

    static void touch(Activity activity, long down, long time, int action, float x, float y) {
        // The last argument is metaState 0. The coordinates are window coordinates, which match
        // what getLocationInWindow gives the callers.
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        // The event came from the obtain pool, so it goes back after dispatch and nothing may keep
        // it.
        event.recycle();
    }

    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Integer halves: a 101-wide view at x 0 gives 50.
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }
}
