package com.vivo.mobilead.model;

import java.io.Serializable;

/**
 * The app's way back from an ad's landing page, handed through the ad parameters to the views
 * that show the ad.
 */
public class BackUrlInfo implements Serializable {
}
