/*
 * Applies a GIF view's properties to its host GifImageView: a string source is read as a file path
 * and decoded as a Movie when BitmapLoader takes the file for a GIF, or as a bitmap otherwise,
 * while an applied matrix is stored in crop and the view is redrawn.
 */
package app.view.gif;

import java.io.File;

import ads.bidding.helper.BitmapLoader;

/**
 * The GIF view's properties put to work: a source that names a GIF file plays as a Movie, any
 * other image file shows as a bitmap; the crop and scale mode are kept for drawing.
 */
public class GifParams extends MovieParams {
    public float[] crop;

    @Override
    public void applyMatrix(float[] matrix) {
        crop = matrix;
        invalidateView();
    }

    @Override
    public void setScaleMode(int scaleMode) {
        invalidateView();
    }

    @Override
    public void applySource(Object source) {
        GifImageView view = getHostView();
        // Sources that are not strings, or a missing host view, are ignored, so the view keeps
        // whatever it showed before.
        if (view == null || !(source instanceof String)) {
            return;
        }
        File file = new File((String) source);
        if (BitmapLoader.isGifFile(file)) {
            view.setMovie(BitmapLoader.decodeMovie(file));
        } else {
            view.setImageBitmap(BitmapLoader.decodeFilePath(file.getAbsolutePath(), view));
        }
    }
}
