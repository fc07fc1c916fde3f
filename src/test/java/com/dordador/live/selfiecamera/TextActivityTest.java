/*
 * Drives the text-overlay screen. In a popup, typing, a size seek bar, a colour picker dialog and
 * a bold toggle shape a preview TextView. On confirm, that text is drawn into a bitmap on an
 * ImageView, which drags and pinches through its image matrix. Save draws the label over the
 * shared application image at the matrix's place and returns OK. Touches are dispatched as raw
 * MotionEvents, so the screen's own touch handling builds the matrix.
 */
package com.dordador.live.selfiecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.isbenapps.solo_live_selfie_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    private final AppVarLiCt app = (AppVarLiCt) RuntimeEnvironment.getApplication();
    private TextActivity activity;

    /**
     * A 200 by 150 all-blue photo, so after save any other colour is text.
     */
    private TextActivity start() {
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        app.setImage(photo);
        // Kept in the field, so the helpers and assertions use the same instance.
        return activity = Robolectric.buildActivity(TextActivity.class).setup().get();
    }

    /** The view's centre in its window. */
    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // getLocationInWindow gives the top-left corner, and half the size is added to it.
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    @Test
    public void typeSizeColourBoldPlaceMoveAndSave() {
        start();
        View popup = activity.findViewById(R.id.rl_popupll);
        activity.findViewById(R.id.btn_text).performClick();
        // Runs posted work so the popup's visibility change takes effect.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, popup.getVisibility());

        TextView text = activity.findViewById(R.id.tv_text);
        ((EditText) activity.findViewById(R.id.ev_text)).setText("Hi");
        // The preview follows the edit text as it changes.
        assertEquals("Hi", text.getText().toString());

        SeekBar size = activity.findViewById(R.id.text_seekbar);
        // A tap on the seek bar's centre must move the progress away from 20.
        AppTestSupport.tap(activity, size);
        assertNotEquals(20, size.getProgress());
        // Progress is read as sp; for example, progress 50 at density 1 is 50 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size.getProgress(), activity.getResources().getDisplayMetrics());
        assertEquals(px, text.getTextSize(), 0.01);

        activity.findViewById(R.id.btn_addcolor).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Idling lets the dialog lay out, so its views have real positions.
        ShadowLooper.idleMainLooper();
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        int[] p = centre(square);
        View window = dialog.getWindow().getDecorView();
        // Down and up on the saturation and value square select its centre.
        fingers(window, MotionEvent.ACTION_DOWN, p[0], p[1]);
        fingers(window, MotionEvent.ACTION_UP, p[0], p[1]);
        // OK applies the colour and dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // The picker opens on white (hue 0); the square's middle is half saturation, half value.
        int chosen = Color.HSVToColor(new float[]{0, .5f, .5f});
        assertEquals(chosen, text.getCurrentTextColor());

        activity.findViewById(R.id.btn_bold).performClick();
        // The isBold field and the typeface must agree after each toggle.
        assertTrue(activity.isBold && bold(text));
        activity.findViewById(R.id.btn_bold).performClick();
        assertFalse(activity.isBold || bold(text));

        ImageView placed = activity.findViewById(R.id.iv_1);
        // Confirming hides the popup and renders the TextView into iv_1's bitmap.
        activity.findViewById(R.id.btn_yes).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, popup.getVisibility());
        Bitmap label = ((BitmapDrawable) placed.getDrawable()).getBitmap();
        assertEquals(text.getWidth(), label.getWidth());
        // Finds where the ink starts, so the drag can be aimed at an exact pixel.
        int[] ink = ink(label, chosen);

        // Dragged from the photo's middle until the text's first ink sits near its bottom-right
        // corner.
        int dx = 190 - ink[0];
        // For example, ink at (12, 8) gives a dx of 178 and a dy of 132.
        int dy = 140 - ink[1];
        p = centre(placed);
        long t = SystemClock.uptimeMillis();
        // All three events share one down time, so they form one gesture.
        AppTestSupport.touch(activity, t, t, MotionEvent.ACTION_DOWN, p[0], p[1]);
        AppTestSupport.touch(activity, t, t + 20, MotionEvent.ACTION_MOVE, p[0] + dx, p[1] + dy);
        AppTestSupport.touch(activity, t, t + 40, MotionEvent.ACTION_UP, p[0] + dx, p[1] + dy);
        float[] m = new float[9];
        placed.getImageMatrix().getValues(m);
        // The translation equals the finger's travel, so the label began untranslated.
        assertEquals(dx, m[Matrix.MTRANS_X], 0.01);
        assertEquals(dy, m[Matrix.MTRANS_Y], 0.01);

        activity.findViewById(R.id.btn_save).performClick();
        Bitmap composed = app.getImage();
        assertEquals(200, composed.getWidth());
        assertEquals(150, composed.getHeight());
        // The first ink now lands at (190, 140) of the photo, so screen placement maps one to one
        // onto photo pixels.
        assertEquals(chosen, composed.getPixel(190, 140));
        // The bottom-left corner, away from the text, stays blue.
        assertEquals(Color.BLUE, composed.getPixel(0, composed.getHeight() - 1));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pinchScalesByTheRatioOfFingerDistancesAroundTheirMidpoint() {
        // No text is typed, so the label is confirmed as is; only its matrix matters here.
        ImageView placed = start().findViewById(R.id.iv_1);
        activity.findViewById(R.id.btn_yes).performClick();
        int[] c = centre(placed);
        View window = activity.getWindow().getDecorView();
        // Pointer index 1, shifted into the action's index bits, marks the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        fingers(window, MotionEvent.ACTION_DOWN, c[0] - 20, c[1]);
        // The second finger lands 40 px from the first, on the centre's row.
        fingers(window, MotionEvent.ACTION_POINTER_DOWN | second, c[0] - 20, c[1], c[0] + 20, c[1]);
        // Both fingers move out 20 px, so their distance goes from 40 to 80.
        fingers(window, MotionEvent.ACTION_MOVE, c[0] - 40, c[1], c[0] + 40, c[1]);
        fingers(window, MotionEvent.ACTION_POINTER_UP | second, c[0] - 40, c[1], c[0] + 40, c[1]);
        fingers(window, MotionEvent.ACTION_UP, c[0] - 40, c[1]);
        float[] m = new float[9];
        placed.getImageMatrix().getValues(m);
        // 40 px apart, then 80: twice the size, the midpoint (the view's centre) staying put.
        assertEquals(2, m[Matrix.MSCALE_X], 0.001);
        // Scaling by 2 about the centre (w/2, h/2) leaves a translation of w/2 - 2·w/2 = -w/2.
        assertEquals(-placed.getWidth() / 2f, m[Matrix.MTRANS_X], 0.5);
        assertEquals(-placed.getHeight() / 2f, m[Matrix.MTRANS_Y], 0.5);
    }

    /** One event with a finger at each (x, y) pair, dispatched to a window's root view. */
    private static void fingers(View window, int action, float... xy) {
        // The values are read as x, y pairs, and each finger's id is its index.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Precision is 1 in x and y; meta state, button state, device, edge flags, source and
        // flags are all zero.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static boolean bold(TextView text) {
        // A null typeface counts as not bold.
        return text.getTypeface() != null && text.getTypeface().isBold();
    }

    /** The first pixel of the text's colour, row by row, among its first 150 columns. */
    private static int[] ink(Bitmap label, int color) {
        // Index i walks rows of 150: column i % 150, row i / 150, so i = 305 is column 5, row 2.
        // The label must be at least 150 wide, or getPixel throws.
        for (int i = 0; i < 150 * label.getHeight(); i++) {
            if (label.getPixel(i % 150, i / 150) == color) {
                return new int[]{i % 150, i / 150};
            }
        }
        // Only an exact colour match counts; finding none fails the test.
        throw new AssertionError("no text pixel");
    }
}
