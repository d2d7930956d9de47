package com.evdefen.club.Controller.utils;

import android.app.Activity;

import java.io.File;

/**
 * Holds the screen and the file that a cropped photo is saved to (dir/fileName).
 */
public class CropPhotoHelper {

    private final Activity activity;
    private final File cropFile;

    public CropPhotoHelper(Activity activity, String fileName, String dirPath) {
        this.activity = activity;
        this.cropFile = new File(dirPath, fileName);
    }
}
