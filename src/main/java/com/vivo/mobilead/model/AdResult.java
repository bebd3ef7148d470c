package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * What a fetch gave: the image, or the file's bytes and path, or the error.
 */
public class AdResult {
    public GalbeTecError error;
    public Bitmap bitmap;
    public byte[] data;
    public File file;
}
