/*
 * Stand-in for the advv template engine's image widget (outside code, not in the first commit):
 * an ImageView that shows the drawable or bitmap it is given and keeps its source address.
 */
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeImage extends NativeViewBase {
    private final ImageView imageView;
    private String src;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        imageView = new ImageView(context.forViewConstruction());
        __mNative = imageView;
    }

    /** The address of the picture the template gives (null when none). */
    public String getSrc() {
        return src;
    }

    /** The template's "src" attribute is the picture's address. */
    @Override
    public boolean setAttribute(int key, String value) {
        if (key == "src".hashCode()) {
            src = value;
            return true;
        }
        return super.setAttribute(key, value);
    }

    public void setImageDrawable(Drawable drawable, boolean requestLayout) {
        imageView.setImageDrawable(drawable);
        if (requestLayout) {
            imageView.requestLayout();
        }
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
