package com.dordador.live.selfiecamera;

import android.os.Environment;

import com.isbenapps.solo_live_selfie_pro.R;

/**
 * Filter names shown in the filter lists, the textures of the extra modes and the app's folders.
 */
public class FilterList {
    // Labels for modes 0 to 20, in FilterActivity.applyFilter's order.
    public static String[] filters = {
            "Normal", "Amber", "Soft", "Burn", "Glow", "Vintage", "Light", "Cool",
            "Warm", "Contrast", "Rose", "Dusk", "Cross", "Fade", "Mist", "Retro",
            "Noir", "Sepia", "Gray", "Hatch", "Fine Hatch"
    };

    // Labels for modes 21 to 25, the texture blends of applyFilter's default case.
    public static String[] extraFilters = {
            "Texture 1", "Texture 2", "Texture 3", "Texture 4", "Texture 5"
    };

    // One texture per extra mode: mode 21 uses index 0, mode 25 index 4.
    public static int[] textureIds = {
            R.drawable.texture_1, R.drawable.texture_3, R.drawable.texture_6,
            R.drawable.texture_8, R.drawable.texture_11
    };

    // The app's folder on external storage; PickActivity creates it.
    public static String directoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SoloLiveSelfie";

    // SaveImageTask writes the raw shot here as TMP_img.jpg.
    public static String tempFolder = directoryPath + "/temp";
}
