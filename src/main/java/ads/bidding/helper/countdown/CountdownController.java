/*
 * Runs a repeating timer that reports elapsed time to a Ticker on every tick; building the
 * controller sets the listener, binds a service for the host ad, then restarts the timer. onFinish
 * does nothing, so the timer serves only as an elapsed-time source for the ticker.
 */
package ads.bidding.helper.countdown;

import ads.bidding.core.AdServiceLocator;
import ads.bidding.core.EventLog;
import ads.bidding.core.EventLogOwner;
import ads.bidding.core.ServiceCallback;
import ads.bidding.helper.CountDownTimer2;
import ads.bidding.model.AdData;
import ads.bidding.platform.api.Descriptor;

public class CountdownController implements EventLogOwner {
   public final EventLog logger = new EventLog();
   public final CountDownTimer2.SimpleCountDownTimer timer = new CountDownTimer2.SimpleCountDownTimer(9999000L, 500L);

   public CountdownController(AdData host, final Ticker ticker) {
      // Each tick forwards the timer's elapsed time to the ticker
      this.timer.setListener(new CountDownTimer2.TickListener() {
         @Override
         public void onTick(long tick) {
            long time = CountdownController.getTimer(CountdownController.this).getElapsedTime();
            ticker.tick(time);
         }

         @Override
         public void onFinish() {
         }
      });
      // Runs last, so the listener is already in place when restart lets the timer tick.
      bindService(host, this.timer);
   }

   /**
    * Static accessor the anonymous listener uses to reach this controller's timer.
    */
   public static CountDownTimer2.SimpleCountDownTimer getTimer(CountdownController controller) {
      return controller.timer;
   }

   public final void bindService(AdData host, CountDownTimer2.SimpleCountDownTimer countDownTimer) {
      AdServiceLocator.getService(host.getServiceKey(), Descriptor.class).create()
            .bind(new ServiceCallback<Object>(this) {});
      countDownTimer.restart();
   }

   @Override
   public EventLog getLogger() {
      return this.logger;
   }
}
