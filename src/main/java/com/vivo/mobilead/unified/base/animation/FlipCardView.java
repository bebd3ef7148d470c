/*
 * Stacks two equally sized image layers and plays a short paired animation on them. leftLayer
 * shows the image held in back, and rightLayer shows the image held in front plus any views given
 * to addContent. buildLayers creates both layers once, using the scale passed to the (Context,
 * float) constructor. startAnimation animates a string-table-named property of rightLayer from 0
 * to 5 and of leftLayer from 0 to -5. Only the rightLayer animator reports to the listener, and
 * setAnimationEnable(false) replays the pair with zero duration.
 */
package com.vivo.mobilead.unified.base.animation;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.text.codec.StringTable;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

public class FlipCardView extends AnimatedContainer {
	
	private FrameLayout leftLayer;
	private FrameLayout rightLayer;
	/**
	 * Multiplier for every dp size here; only the (Context, float) constructor sets it, so it
	 * stays 0 when the view is built from attributes.
	 */
	private float scale;
	/**
	 * Milliseconds for both animators; setAnimationEnable(false) drops it to 0 for the rest of the
	 * view's life.
	 */
	private int duration = 200;
	/**
	 * leftAnimator drives rightLayer and rightAnimator drives leftLayer.
	 */
	private ObjectAnimator leftAnimator, rightAnimator;
	
	public FlipCardView(Context context,float scale) {
		this(context,null);
		this.scale = scale;
		buildLayers();
	}
	
	/**
	 * Builds no layers, so leftLayer and rightLayer stay null and both startAnimation and
	 * addContent then do nothing.
	 */
	public FlipCardView(Context context,AttributeSet attr) {
		super(context, attr);
	}

	/**
	 * Returns a copy resized by scale, e.g. 100x200 at 1.5 gives 150x300; a null or empty bitmap
	 * yields null, which leaves the ImageView without an image.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap,float scale) {
		if (bitmap == null || bitmap.getWidth()<=0 || bitmap.getHeight()<=0) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
	}
	
	/**
	 * Each layer holds a w by h image inside p padding on every side, e.g. 268 by 479.3 dp inside
	 * 24 dp at scale 1. rightLayer is added after leftLayer, so it draws on top.
	 */
	private void buildLayers() {
		int p = DensityUtils.dip2px(getContext(), 24*scale);
		int w = DensityUtils.dip2px(getContext(), 268*scale);
		int h = DensityUtils.dip2px(getContext(), 479.3f*scale);
		
		Bitmap back = scaleBitmap(ResourceUtils.getBitmap(getContext(), StringTable.decode(new byte[]{}, 120)),scale);
		
		FrameLayout.LayoutParams lllp = new FrameLayout.LayoutParams(w, h);
		leftLayer = new FrameLayout(getContext());
		ImageView left = new ImageView(getContext());
		left.setScaleType(ImageView.ScaleType.FIT_XY);
		left.setImageBitmap(back);
		leftLayer.addView(left);
		left.setLayoutParams(lllp);
		leftLayer.setPadding(p, p, p, p);
		addView(leftLayer);
		
		Bitmap front = scaleBitmap(ResourceUtils.getBitmap(getContext(), StringTable.decode(new byte[]{}, 211)),scale);
		FrameLayout.LayoutParams rllp = new FrameLayout.LayoutParams(w, h);
		rightLayer = new FrameLayout(getContext());
		ImageView right = new ImageView(getContext());
		right.setScaleType(ImageView.ScaleType.FIT_XY);
		right.setImageBitmap(front);
		rightLayer.addView(right);
		right.setLayoutParams(rllp);
		rightLayer.setPadding(p, p, p, p);
		addView(rightLayer);
	}
	
	@Override
	public void startAnimation() {
		// A call made while the first run is still going is ignored.
		if (leftAnimator != null && leftAnimator.isStarted()) {
			return;
		}
		// Skips when leftLayer's rotation already reads 5 or -5.
		if (leftLayer != null && leftLayer.getRotation() != 5) {
			if (leftLayer != null && leftLayer.getRotation() != -5) {
				// Each layer is rendered into a hardware texture while it animates.
				rightLayer.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
				leftAnimator = ObjectAnimator.ofFloat(rightLayer, StringTable.decode(new byte[]{}, 218), 0, 5);
				leftAnimator.setDuration(duration);
				// Only this animator reports to the listener; rightAnimator runs with the same
				// duration but sends no callbacks.
				leftAnimator.addListener(animatorListener);
				leftLayer.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
				rightAnimator = ObjectAnimator.ofFloat(leftLayer, StringDecryptor.decryptToString(new byte[]{}, 192), 0, -5);
				rightAnimator.setDuration(duration);
				leftAnimator.start();
				rightAnimator.start();
			}
		}
	}

	@Override
	public void addContent(View view) {
		// Wraps view in 35.6*scale dp top and bottom padding and stacks it over the front image;
		// does nothing before buildLayers or for a null view.
		if (rightLayer == null || view == null) {
			return;
		}
		int p = DensityUtils.dip2px(getContext(), 35.6f*scale);
		FrameLayout layout = new FrameLayout(getContext());
		layout.addView(view);
		layout.setPadding(0, p, 0, p);
		rightLayer.addView(layout);
	}

	@Override
	public void stopAnimation() {
		// Cancel runs before removal, so the listener is still attached when the cancel callbacks
		// fire.
		if (leftAnimator != null) {
			leftAnimator.cancel();
			leftAnimator.removeListener(animatorListener);
		}
		if (rightAnimator != null) {
			rightAnimator.cancel();
		}
	}

	@Override
	public void setAnimationEnable(boolean enable) {
		super.setAnimationEnable(enable);
		// With duration 0 the new run goes straight to its end values, and the listener still gets
		// its end callback.
		if (!enable) {
			duration = 0;
			startAnimation();
		}
	}

	@Override
	public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
		// Only stored; the listener is attached to the animator created by the next
		// startAnimation, not to one already running.
		super.animatorListener = animatorListener;
	}
}
