/*
 * Runs a 1.2-second slide animation on the presenter's animation target, with the starting point
 * chosen by screen orientation. It runs through SafeRunnable's safelyRun. When the animation
 * finishes, a SlideAnimEndListener that holds this runnable is notified, and through the runnable
 * it can reach the same holder.
 */
package com.vivo.mobilead.unified.base.adcard;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.animation.ObjectAnimator;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.StatHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class SlideAnimRunnable extends SafeRunnable {

   public final SlideAnimHolder holder;

   public SlideAnimRunnable(SlideAnimHolder holder) {
      this.holder = holder;
   }

   @Override
   public void safelyRun() {
      ObjectAnimator anim;
      // Negative, so both branches end 80dp in the negative direction of the animated property.
      float dip80 = -DensityUtils.dip2px(holder.context, 80);
      if (StatHelper.isLandscape(holder.context)) {
         // In landscape the property animates from 0 to -80dp.
         anim = ObjectAnimator.ofFloat(SlideAnimPresenter.getAnimTarget(holder.presenter), ByteDecoder.decode(new byte[]{}, 240), 0f, dip80);
      } else {
         // In portrait the animation starts at 51dp instead of 0, travelling 131dp in total.
         float value = DensityUtils.dip2px(holder.context, 51);
         anim = ObjectAnimator.ofFloat(SlideAnimPresenter.getAnimTarget(holder.presenter), StringDecryptor.decryptToString(new byte[]{}, 117), value, dip80);

      }
      anim.addListener(new SlideAnimEndListener(this));
      anim.setDuration(1200L);
      anim.start();
   }

}
