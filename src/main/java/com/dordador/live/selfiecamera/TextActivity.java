/*
 * Lets the user place text over the working image. The image from the application object fills the
 * main view, and an overlay image view on top is dragged, pinch-scaled and rotated by touch
 * through its image matrix. The seek bar, text input and the color, bold, save, hide and share
 * buttons go to listeners that hold this activity. captureView renders the whole container, image
 * and overlay together, into a new bitmap. An interstitial and a banner ad are loaded in onCreate.
 */
package com.dordador.live.selfiecamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.isbenapps.solo_live_selfie_pro.R;

public class TextActivity extends Activity implements View.OnTouchListener
{
    RelativeLayout container;
    ImageView touchImage;
    EditText textInput;
    RelativeLayout popupLayout;
    TextView textView;
    ImageView boldButton;
    InterstitialAd interstitialAd;
    AppVarLiCt app;
    private ImageView mainImage;
    private ImageView addColorButton;
    AdView    bannerAd;
    private SeekBar seekBar;

    /**
     * currentMatrix is what the overlay shows. savedMatrix holds it at the start of each gesture,
     * so every move is recomputed from that base instead of compounding.
     */
    Matrix        currentMatrix = new Matrix();
    Matrix        savedMatrix   = new Matrix();
    Matrix        spareMatrix     = new Matrix();
    Matrix        spareMatrix2    = new Matrix();
    /**
     * 0 means no gesture, 1 a one-finger drag, and 2 a two-finger pinch and rotate.
     */
    int           touchMode       = 0;
    PointF        startPoint        = new PointF();
    PointF        midPoint           = new PointF();
    /**
     * Holds the two pointers' x and y values from when the second finger landed, and is nulled on
     * down and up. A non-null array is what enables rotation during a move.
     */
    float [] pointerCoords;
    float         startAngle        = 0f;
    float         currentAngle      = 0f;
    /**
     * Finger spacing when the pinch began. The scale during a move is the new spacing divided by
     * this.
     */
    float         startDistance    = 1f;
    int           textSize            = 20;
    int           textColor          = Color.WHITE;
    boolean   isBold               = false;

    /**
     * Uses pointer indices 0 and 1, so the event must hold at least two pointers.
     */
    private float getDistance(MotionEvent event)
    {
        float xDistance = event.getX(0) - event.getX(1);
        float yDistance = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(xDistance * xDistance + yDistance * yDistance);
    }

    private void computeMidPoint(PointF point, MotionEvent event)
    {
        float xMid = (event.getX(0) + event.getX(1)) / 2;
        float yMid = (event.getY(0) + event.getY(1)) / 2;
        point.set(xMid, yMid);
    }
    /**
     * Angle in degrees, from -180 to 180, of the line from the second pointer to the first, from
     * atan2.
     */
    private float getRotation(MotionEvent event)
    {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    final void loadInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The bitmap matches the container's laid-out size, so this must run after layout. ARGB_8888
     * keeps transparency.
     */
    final Bitmap captureView()
    {
        Bitmap b = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        container.draw(c);
        return b;
    }

    public void closeEditor()
    {
        finish();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text);

        app = (AppVarLiCt) getApplicationContext();

        mainImage = (ImageView) findViewById(R.id.main_img);
        touchImage = (ImageView) findViewById(R.id.iv_1);
        mainImage.setImageBitmap(app.getImage());
        // The overlay view is sized to the image's pixel dimensions rather than the screen, and
        // requestLayout applies the new size.
        touchImage.getLayoutParams().height = app.getImage().getHeight();
        touchImage.getLayoutParams().width = app.getImage().getWidth();
        touchImage.requestLayout();
        touchImage.setOnTouchListener(this);

        container = (RelativeLayout) findViewById(R.id.rv_1);
        textView = (TextView) findViewById(R.id.tv_text);

        popupLayout = (RelativeLayout) findViewById(R.id.rl_popupll);
        textInput = (EditText) findViewById(R.id.ev_text);
        seekBar = (SeekBar) findViewById(R.id.text_seekbar);
        addColorButton = (ImageView) findViewById(R.id.btn_addcolor);
        boldButton = (ImageView) findViewById(R.id.btn_bold);

        boldButton.setImageResource(R.drawable.ic_bolds);
        seekBar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(this));

        textInput.addTextChangedListener(new TextWatcherListener(this));

        addColorButton.setOnClickListener(new TextColorPickerClickListener(this));

        boldButton.setOnClickListener(new TextBoldToggleClickListener(this));

        findViewById(R.id.btn_yes).setOnClickListener(new TextSaveBitmapClickListener(this));
        findViewById(R.id.btn_no).setOnClickListener(new TextHideClickListener(this));
        findViewById(R.id.btn_text).setOnClickListener(new TextToggleVisibilityClickListener(this));
        findViewById(R.id.btn_save).setOnClickListener(new TextDoneClickListener(this));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inertitial_ad_unit_id));
        loadInterstitial();
        interstitialAd.setAdListener(new TextAdClosedListener(this));
        findViewById(R.id.btn_share).setOnClickListener(new TextEditClickListener(this));
        bannerAd = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new TextAdLoadedListener(this));
    }

    @Override
    public void onDestroy()
    {
        bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        bannerAd.pause();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        bannerAd.resume();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        ImageView view = (ImageView) v;
        switch(event.getAction() & MotionEvent.ACTION_MASK)
        {

            case MotionEvent.ACTION_DOWN:
                // Snapshots the matrix and touch point so moves translate relative to where the
                // finger went down.
                savedMatrix.set(currentMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                pointerCoords = null;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // When the second finger lands, the base matrix, spacing, midpoint and start angle
                // are captured. Scale and rotation are later applied around this fixed midpoint.
                startDistance = getDistance(event);
                savedMatrix.set(currentMatrix);
                computeMidPoint(midPoint, event);
                touchMode = 2;
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                startAngle = getRotation(event);
                break;

            // Lifting any finger ends the gesture. A remaining finger moves nothing until all
            // fingers lift and a new down event arrives, since mode 0 ignores moves.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                pointerCoords = null;
                break;

            case MotionEvent.ACTION_MOVE:
                if(touchMode == 1)
                {
                    // Example: a down at (100, 200) and a move to (130, 250) shift the saved
                    // matrix by (30, 50).
                    currentMatrix.set(savedMatrix);
                    currentMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                }
                else if(touchMode == 2 && event.getPointerCount() == 2)
                {
                    float newDistance = getDistance(event);
                    currentMatrix.set(savedMatrix);
                    // A spacing of 10 pixels or less skips scaling. Otherwise a start spacing of
                    // 200 and a current one of 300 give a scale of 1.5.
                    if(newDistance > 10f)
                    {
                        float scale = newDistance / startDistance;
                        currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    if(pointerCoords != null)
                    {
                        currentAngle = getRotation(event);
                        // Example: a start angle of 30 and a current one of 45 rotate by 15
                        // degrees.
                        float deltaAngle = currentAngle - startAngle;
                        // Rotates by the change since the second finger went down, around the
                        // finger midpoint, as the scale does.
                        currentMatrix.postRotate(deltaAngle, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        // The matrix is reapplied on every event, including down and up. True is returned so the
        // view keeps receiving the rest of the gesture.
        view.setImageMatrix(currentMatrix);
        return true;
    }
}
