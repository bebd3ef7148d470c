/*
 * Resolves an Android Context to the Activity behind it by walking ContextWrapper base contexts,
 * and tells whether an Activity is still usable.
 */
package ads.bidding.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

public class ActivityHelper {
   public static Activity getActivity(Context context) {
      // Recursion stops at the first Activity found, or returns null once a context is not a
      // ContextWrapper.
      if(!(context instanceof ContextWrapper)) {
         return null;
      } else {
         return (Activity)(context instanceof Activity?(Activity)context:getActivity(((ContextWrapper)context).getBaseContext()));
      }
   }

   public static boolean isActivityAlive(Activity activity) {
      if(activity == null) {
         return false;
      } else if(Build.VERSION.SDK_INT >= 17) {
         return !activity.isFinishing() && !activity.isDestroyed();
      } else {
         return !activity.isFinishing();
      }
   }
}
