/*
 * Receives elapsed times from a CountdownController and tells a TimerSink once its limit is
 * reached. attach with reset true creates the controller that drives tick, and a sink must be set
 * first, since tick dereferences callback.
 */
package ads.bidding.helper.countdown;

import ads.bidding.helper.Logger;
import ads.bidding.model.AdData;
import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

public class Ticker {
   public static final String TAG = StringDecryptor.decryptToString(new byte[]{}, 170);

   public TimerSink callback;
   public volatile boolean finished = false;

   public final AdData host;
   private CountdownController controller;

   public Ticker(AdData host) {
      this.host = host;
   }

   public void tick(long elapsed) {
      String tag = TAG;
      Logger.logFormatted(tag, ByteDecoder.decode(new byte[]{}, 210), elapsed);
      this.callback.setElapsed(elapsed);
      long limit = this.callback.getLimit();
      // Long.MAX_VALUE means no limit: elapsed is still pushed to the sink, but expiry is never
      // checked.
      if(limit == Long.MAX_VALUE) {
         return;
      }

      // finished is only set here and never cleared, so onExpire fires at most once per Ticker,
      // even across resets.
      if(!this.finished && limit <= elapsed) {
         Logger.logFormatted(tag, StringDecryptor.decryptToString(new byte[]{}, 241), Long.valueOf(elapsed), Long.valueOf(limit));
         this.finished = true;
         this.callback.onExpire(elapsed);
      }
   }

   public void attach(TimerSink callback, boolean reset) {
      this.callback = callback;
      if (reset) {
         // Cancelling the old timer keeps two controllers from feeding this ticker.
         if (controller != null) {
            controller.timer.cancel();
         }
         controller = new CountdownController(host, this);
      }
   }

   public void setCallback(TimerSink callback) {
      attach(callback,false);
   }
}
