/*
 * A live-filtered camera screen: onCreate wires the GPU preview, the exposure and shot seek bars,
 * the filter list and the buttons, then hands the rest of setup to delayed handler messages. All
 * camera access goes through cameraHolder; onPause stops it, and onResume resumes it and clears
 * the shot lock, the focus-busy flag and the pending bytes. A shutter press sets shotLocked, stops
 * preview callbacks, shows the loading bar and calls takePicture with pictureCallback, and while
 * locked onClick ignores every button. The exposure bar drives effectHolder and exposureValue, and
 * initFilters appends the exposure filter to filterGroup before handing the group to gpuImage.
 */
package com.dordador.live.selfiecamera;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.isbenapps.solo_live_selfie_pro.R;
import com.dordador.live.selfiecamera.utils.CameraRotationHelper;
import com.dordador.live.selfiecamera.utils.FilterAdapter;
import com.dordador.live.selfiecamera.utils.FilterEffectHolder;
import com.dordador.live.selfiecamera.utils.FocusRectangle;
import com.dordador.live.selfiecamera.utils.HorizontalListView;
import com.dordador.live.selfiecamera.utils.VerticalSeekBar;
import com.dordador.live.selfiecamera.utils.ViewRecycler;
import com.dordador.live.selfiecamera.utils.ZoomView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

public class PickActivity extends FilterActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * What code keepScreenOn schedules on messageHandler two minutes ahead; any pending copy is
     * removed first, so at most one is queued.
     */
    static final int MESSAGE_SCREEN_ON = 4;

    int filterMode = 0;
    /**
     * 6 is the center mode the shot slider snaps back to; onProgressChanged picks 5, 7, 8 or 9 for
     * the other zones.
     */
    int shotMode = 6;
    int parentWidth = 0;
    int parentHeight = 0;

    boolean cameraReady;
    boolean focusBusy;
    boolean shotInProgress;
    private boolean resumed;
    boolean tracking;
    float previewRatio = 4 / 3f;
    float previewWidth;
    float previewHeight;
    float scaleRatio;

    /**
     * Set by takePhoto and cleared only in onResume; while set, takePhoto does nothing and onClick
     * ignores every button.
     */
    boolean shotLocked = false;
    byte[] photoData = null;
    /**
     * Static, so it is shared by all instances; onResume and onPhotoWritten both null it.
     */
    public static byte[] pendingData;

    int maxZoom;
    /**
     * zoomIndex is the level last applied, and zoomTarget is truncated to reach it, so a target of
     * 3.7 applies zoom 3.
     */
    int zoomIndex = 0;
    float zoomTarget = 1;
    int cameraPreviewHeight;
    int scaledPreviewHeight;
    int scaledPreviewWidth;
    /**
     * Derived as (progress - 10) / 5, so progress 10 gives 0, progress 0 gives -2 and progress 15
     * gives 1.
     */
    float exposureValue = 0;

    String flashMode;

    RelativeLayout bottomLayout, shotSeekLayout;

    ProgressBar loadingBar;
    RelativeLayout topLayout;
    ImageButton flashButton;
    LinearLayout ratioTopLayout;
    LinearLayout ratioBottomLayout;

    Button shotButton;
    ZoomView zoomView;

    int cameraPreviewWidth;

    FocusRectangle focusRectangle;
    HorizontalListView filterList;
    FilterAdapter filterAdapter;

    ImageView flashFrame;
    private Animation flashAnimation;

    /**
     * Each callback object is built with this activity, so it can read and change the fields
     * above.
     */
    Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);
    Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);
    Handler messageHandler = new CameraMessageHandler(this);
    Camera.ShutterCallback shutterCallback = new ShutterListener(this);
    Handler setupHandler = new SetupHandler(this);

    GestureDetector gestureDetector;
    private VerticalSeekBar exposureBar;
    private SeekBar shotSeekBar;

    CameraController cameraHolder;
    CameraRotationHelper rotationHelper;
    boolean frontCamera;
    GPUImage gpuImage;
    private FilterEffectHolder effectHolder;
    private GPUImageExposureFilter exposureFilter;
    private GPUImageVignetteFilter vignetteFilter;

    GLSurfaceView surfaceView;

    // A ratio of 0 fits the preview between the top and bottom bars.
    void updatePreviewRatio(float ratio) {
        // With the surface at 1280 high, a 1920 container and bars of 200 and 300, the room is
        // 1420; 1280 fits, so each gap is (1920 - 1280) / 2 = 320.
        if (ratio == 0) {
            float previewHeight = surfaceView.getLayoutParams().height;
            int containerHeight = findViewById(R.id.parent).getHeight();
            int maxAllowedHeight = containerHeight - topLayout.getHeight() - bottomLayout.getHeight();
            int ratioTopGap, ratioBottomGap;

            if (maxAllowedHeight > previewHeight) {
                ratioTopGap = (int) ((containerHeight - previewHeight) / 2);
                ratioBottomGap = (int) ((containerHeight - previewHeight) / 2);
            } else {
                // When the preview does not fit, the gaps equal the bar heights and the recorded
                // height shrinks to the room between them.
                ratioTopGap = topLayout.getHeight();
                ratioBottomGap = bottomLayout.getHeight();
                previewHeight = maxAllowedHeight;
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ratioTopLayout.getLayoutParams();
            lp.height = ratioTopGap;
            ratioTopLayout.setLayoutParams(lp);

            lp = (RelativeLayout.LayoutParams) ratioBottomLayout.getLayoutParams();
            lp.height = ratioBottomGap;
            ratioBottomLayout.setLayoutParams(lp);

            previewWidth = surfaceView.getLayoutParams().width;
            this.previewHeight = previewHeight;
        } else {
            // ratio is height over width, so 4/3 on a 1080 wide surface gives 1440.
            float previewHeight = ratio * surfaceView.getLayoutParams().width;
            // A height taller than the surface is rejected before any field changes, scaleRatio
            // included.
            if (previewHeight > surfaceView.getLayoutParams().height)
                return;

            int containerHeight = findViewById(R.id.parent).getHeight();
            // Equal gaps center the preview band; a 1920 container and a 1440 high preview give
            // 240 above and 240 below.
            int ratioGap = (int) ((containerHeight - previewHeight) / 2f);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ratioTopLayout.getLayoutParams();
            lp.height = ratioGap;
            ratioTopLayout.setLayoutParams(lp);

            lp = (RelativeLayout.LayoutParams) ratioBottomLayout.getLayoutParams();
            lp.height = ratioGap;
            ratioBottomLayout.setLayoutParams(lp);

            previewWidth = surfaceView.getLayoutParams().width;
            this.previewHeight = previewHeight;
        }
        // scaleRatio keeps 0 for the fit-between-bars mode.
        scaleRatio = ratio;
    }

    // Maps a touch point into the camera's -1000..1000 focus area space.
    @SuppressLint("NewApi")
    final void setFocusAt(Camera camera, int x, int y, int height, boolean portrait, Point size) {
        // Camera.Area coordinates run from -1000 to 1000 on each axis, so 1000 is half the range.
        int afWidth = 1000;
        int afHeight = 1000;

        // Focus areas arrive with API 14; on older versions the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // A negative coordinate clears the areas, which also makes applyFocusAreas choose
            // FOCUS_MODE_AUTO.
            if (x < 0 || y < 0) {
                applyFocusAreas(camera, null);
                return;
            }

            int xCamera;
            int yCamera;
            int heightCamera;
            int widthCamera;

            // Halving size gives the screen center; in portrait the axes swap and the new y is
            // measured from the right edge as size.x - x.
            if (!portrait) {
                heightCamera = size.y >> 1;
                widthCamera = size.x >> 1;

                xCamera = x;
                yCamera = y;
            } else {
                heightCamera = size.x >> 1;
                widthCamera = size.y >> 1;

                int temp = size.x - x;

                xCamera = y;
                yCamera = temp;
            }

            // The offset from center is scaled to 1000 per half axis; with widthCamera 540,
            // xCamera 810 and height 100 this is 270 * (1000 / 540) - 100 = 400, and focusWidth is
            // 500. The box spans height units and ends at the mapped point instead of centering on
            // it.
            int focusTop = (int) ((xCamera - widthCamera) * (afWidth / (float) widthCamera)) - height;
            int focusLeft = (int) ((yCamera - heightCamera) * (afHeight / (float) heightCamera)) - height;
            int focusWidth = focusTop + height;
            int focusHeight = focusLeft + height;

            // Only the lower edges are clamped at -1000 and only the upper edges at 1000.
            if (focusTop < -afWidth) focusTop = -afWidth;
            if (focusLeft < -afHeight) focusLeft = -afHeight;
            if (focusWidth > afWidth) focusWidth = afWidth;
            if (focusHeight > afHeight) focusHeight = afHeight;

            // Rect takes left, top, right, bottom, so focusTop and focusLeft land as the left and
            // top edges.
            Rect focusRect = new Rect(focusTop, focusLeft, focusWidth, focusHeight);
            List<Camera.Area> areas = new ArrayList<>();
            // 1000 is the highest weight a Camera.Area accepts.
            areas.add(new Camera.Area(focusRect, 1000));

            // setParameters can throw on values the device rejects; the error is only printed and
            // the previous areas stay.
            try {
                applyFocusAreas(camera, areas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets focus and metering areas only where the device supports them, with null clearing them,
     * then picks macro mode when areas are given and both kinds are supported, else auto. Nothing
     * takes effect until setParameters writes the copy back.
     */
    @SuppressLint("NewApi")
    private void applyFocusAreas(Camera camera, List areas) {
        Camera.Parameters parameters = camera.getParameters();
        int maxFocusAreas = parameters.getMaxNumFocusAreas();
        int maxMeteringAreas = parameters.getMaxNumMeteringAreas();

        if (maxFocusAreas > 0) parameters.setFocusAreas(areas);
        if (maxMeteringAreas > 0) parameters.setMeteringAreas(areas);

        boolean canFocus = areas != null && maxFocusAreas >= 1 && maxMeteringAreas >= 1;
        if (canFocus)
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
        else
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

        camera.setParameters(parameters);
    }

    // The raw JPEG is on disk, so the bytes held for it can go.
    final void onPhotoWritten() {
        photoData = null;
        pendingData = null;
    }

    final void showFlashFrame() {
        // The fade starts only while the frame is not visible, so a running fade is not restarted.
        if (flashFrame.getVisibility() != View.VISIBLE)
            flashFrame.startAnimation(flashAnimation);
    }

    private void keepScreenOn() {
        // Removing first restarts the two-minute window from the latest call.
        messageHandler.removeMessages(MESSAGE_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        messageHandler.sendEmptyMessageDelayed(MESSAGE_SCREEN_ON, 120000);
    }

    private void takePhoto() {
        // Requires a camera from cameraHolder; the lock makes a second press a no-op until
        // onResume.
        if (!shotLocked && cameraHolder.camera != null) {
            shotLocked = true;
            // Rendering switches to on-request and the preview callback is cleared, so frames stop
            // flowing during capture.
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            cameraHolder.camera.setPreviewCallback(null);
            loadingBar.setVisibility(View.VISIBLE);

            // The shutter callback is run directly, and takePicture gets null for its shutter and
            // raw callbacks.
            if (shutterCallback != null) shutterCallback.onShutter();
            cameraHolder.camera.takePicture(null, null, pictureCallback);
        }
    }

    final void focusAndShoot() {
        focusRectangle.setFocusState(FocusRectangle.STATE_SHOOTING);
        takePhoto();
    }

    /**
     * Returns without change when there is no camera or parameters, or when the device does not
     * list flashMode.
     */
    public void applyFlashMode() {
        if (cameraHolder == null || cameraHolder.camera == null)
            return;

        Camera.Parameters parameters = cameraHolder.camera.getParameters();
        if (parameters == null) return;

        boolean flashSupported = parameters.getSupportedFlashModes().contains(flashMode);
        if (!flashSupported) return;

        parameters.setFlashMode(flashMode);
        cameraHolder.camera.setParameters(parameters);
    }

    public void updateFlashIcon() {
        // A mode other than off, auto or torch leaves the icon unchanged.
        if (flashMode.equals(Camera.Parameters.FLASH_MODE_OFF))
            flashButton.setImageResource(R.drawable.ic_flash_off);
        else if (flashMode.equals(Camera.Parameters.FLASH_MODE_AUTO))
            flashButton.setImageResource(R.drawable.ic_flash_auto);
        else if (flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH))
            flashButton.setImageResource(R.drawable.ic_flash_on);
    }

    public void initFilters() {
        // The selected filter goes first, and the exposure filter is appended after it in
        // filterGroup.
        applyFilter(filterMode);

        // The first call builds the exposure filter at 0 and wraps it in a new effectHolder; later
        // calls reuse it and reset the bar to 10, which is exposure 0.
        if (exposureFilter == null) {
            exposureValue = 0f;
            exposureFilter = new GPUImageExposureFilter(0f);
            effectHolder = new FilterEffectHolder(exposureFilter);
        } else {
            exposureBar.setProgressAndThumb(10);
        }

        filterGroup.addFilter(exposureFilter);
        gpuImage.setFilter(filterGroup);
    }

    public void applyZoom() {
        try {
            // zoomIndex is updated before the camera checks, so the level is recorded even when no
            // camera is open.
            if (zoomIndex != (int) zoomTarget) {
                zoomIndex = (int) zoomTarget;
                if (cameraHolder == null || cameraHolder.camera == null)
                    return;

                Camera.Parameters parameters = cameraHolder.camera.getParameters();
                if (parameters == null) return;

                // The posted ZoomRunnable runs after this method returns, once the handler reaches
                // it.
                messageHandler.post(new ZoomRunnable(this));

                parameters.setZoom(zoomIndex);
                cameraHolder.camera.setParameters(parameters);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAttachedToWindow() {
        // These flags let the screen show over the lock screen and stay lit.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while a shot is locked or the loading bar is showing.
        if (shotLocked || loadingBar.isShown())
            return;

        switch (v.getId()) {
            case R.id.btn_shot:
                focusAndShoot();
                break;

            case R.id.btn_flash:
                try {
                    // Camera id 1 toggles only between off and torch; the others cycle off, auto,
                    // torch and back to off.
                    if (cameraHolder.cameraId != 1) {
                        if (flashMode.equals(Camera.Parameters.FLASH_MODE_OFF))
                            flashMode = Camera.Parameters.FLASH_MODE_AUTO;
                        else if (flashMode.equals(Camera.Parameters.FLASH_MODE_AUTO))
                            flashMode = Camera.Parameters.FLASH_MODE_TORCH;
                        else if (flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH))
                            flashMode = Camera.Parameters.FLASH_MODE_OFF;
                    } else {
                        if (flashMode.equals(Camera.Parameters.FLASH_MODE_OFF))
                            flashMode = Camera.Parameters.FLASH_MODE_TORCH;
                        else if (flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH))
                            flashMode = Camera.Parameters.FLASH_MODE_OFF;
                    }

                    // The icon is updated before the camera, so it changes even when
                    // applyFlashMode returns early.
                    updateFlashIcon();
                    applyFlashMode();
                } catch (Exception ignored) {
                }
                break;

            case R.id.btn_switch_cam:
                cameraHolder.switchCamera();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pick);

        filterMode = 0;

        shotButton = (Button) findViewById(R.id.btn_shot);
        shotButton.setOnClickListener(this);

        exposureBar = (VerticalSeekBar) findViewById(R.id.sb_exposure);
        exposureBar.setOnSeekBarChangeListener(this);
        // 10 is the neutral exposure position, giving exposureValue 0.
        exposureBar.setProgressAndThumb(10);

        shotSeekLayout = (RelativeLayout) findViewById(R.id.layout_sb_shot);
        shotSeekBar = (SeekBar) findViewById(R.id.sb_shot);
        shotSeekBar.setOnSeekBarChangeListener(this);
        // 50 lies in the center zone, shot mode 6.
        shotSeekBar.setProgress(50);

        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);

        gpuImage = new GPUImage(this);
        surfaceView = (GLSurfaceView) findViewById(R.id.surfaceView);
        surfaceView.setOnTouchListener(new PreviewTouchListener(this));
        gpuImage.setGLSurfaceView(surfaceView);

        flashFrame = (ImageView) findViewById(R.id.layout_flash_frame);
        bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
        topLayout = (RelativeLayout) findViewById(R.id.layout_top);

        focusRectangle = (FocusRectangle) findViewById(R.id.focus_view);

        filterList = (HorizontalListView) findViewById(R.id.lv_filter);
        flashButton = (ImageButton) findViewById(R.id.btn_flash);
        flashButton.setOnClickListener(this);

        zoomView = (ZoomView) findViewById(R.id.layout_zoomview);

        flashAnimation = new AlphaAnimation(0.9f, 0.0f);
        flashAnimation.setDuration(300);
        flashAnimation.setAnimationListener(new FadeAnimationListener(this));

        File directory = new File(FilterList.directoryPath);

        // The rest of setup runs only if the filter directory exists or can be made; otherwise the
        // filter list, gesture detector, ratio bars and delayed setup messages are never set up.
        if (directory.exists() || directory.mkdirs()) {
            filterAdapter = new FilterAdapter(this);
            filterList.setAdapter(filterAdapter);
            filterList.setOnItemClickListener(new ItemClickListener(this));

            vignetteFilter = new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.3f, 0.3f, 0.3f}, 0.3f, 0.75f);
            // effectHolder first wraps the vignette filter; initFilters replaces it only when
            // exposureFilter is still null.
            effectHolder = new FilterEffectHolder(vignetteFilter);

            gestureDetector = new GestureDetector(this, new PickGestureListener(this));
            filterAdapter.setSelectedPosition(filterMode);
            filterList.setVisibility(View.VISIBLE);

            ratioTopLayout = (LinearLayout) findViewById(R.id.layout_ratio_top);
            ratioBottomLayout = (LinearLayout) findViewById(R.id.layout_ratio_bottom);

            // Setup goes on in the handlers: message 0 to setupHandler after 100 ms, message 13 to
            // messageHandler after one second.
            messageHandler.sendEmptyMessageDelayed(13, 1000);
            setupHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bitmaps and the view tree are recycled after super.onDestroy, then finish is called and
        // a collection requested.
        recycleBitmaps();
        ViewRecycler.recycle(getWindow().getDecorView());
        ViewRecycler.recycle(findViewById(R.id.parent));

        super.finish();
        try {
            System.gc();
        } catch (Exception ignored) {
        }
    }

    @Override

    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        setIntent(newIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the camera through cameraHolder; onResume reopens it with resumeCamera.
        if (cameraHolder != null)
            cameraHolder.stopCamera();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == exposureBar) {
            // Ignored until effectHolder exists, so exposureValue then keeps its last value.
            if (effectHolder != null) {
                effectHolder.setProgress(progress);
                exposureValue = (progress - 10) / 5f;
            }
        } else {
            // Slider zones select the shot mode; the middle zone snaps back to the center
            int index = progress / 10;
            if (index > 7 && index < 10)
                shotMode = 5;
            else if (index < 3 && index > 0)
                shotMode = 7;
            else if (index == 10)
                shotMode = 8;
            else if (index == 0)
                shotMode = 9;
            else {
                shotMode = 6;
                shotSeekBar.setProgress(50);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        keepScreenOn();
        if (cameraHolder != null)
            cameraHolder.resumeCamera();

        if (!resumed)
            resumed = true;

        // Clearing these after a pause keeps an interrupted shot from leaving the controls locked.
        cameraReady = false;
        shotLocked = false;
        focusBusy = false;
        pendingData = null;
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // A drag on the shot slider marks a shot in progress, sets zoom mode 10 and starts
        // ZoomRunner on its own thread.
        if (seekBar == shotSeekBar) {
            tracking = false;
            shotInProgress = true;
            zoomView.setZoomMode(10);
            new Thread(new ZoomRunner(this)).start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == shotSeekBar) {
            // Only the center mode posts DelayedCallback, and focusBusy blocks a second post until
            // onResume clears it.
            if (shotMode == 6 && !focusBusy) {
                focusBusy = true;
                messageHandler.post(new DelayedCallback(this));
            }
            zoomView.setZoomMode(11);
            zoomView.invalidate();
            shotInProgress = false;
            // Recentering reruns onProgressChanged, which reads 50 as mode 6.
            shotSeekBar.setProgress(50);
        }
    }

    @Override
    public void onUserInteraction() {
        // Each touch restarts the screen-on timeout.
        super.onUserInteraction();
        keepScreenOn();
    }


}
