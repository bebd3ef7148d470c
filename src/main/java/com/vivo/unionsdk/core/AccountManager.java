/*
 * Keeps process-wide login state for the SDK in a lazily created singleton. After init stores the
 * application context, it watches activity lifecycle events to track the resumed activity that
 * ActivityChecker accepts. Callbacks are registered per activity class name and dropped when an
 * activity of that class is destroyed. notifyLoginResult saves the login flag and order number,
 * then sends a login, logout or cancel to each callback and reports login and cancel outcomes.
 * jumpToUrl opens a network URL through JumpUtils and prefers the tracked activity over the
 * caller's.
 */
package com.vivo.unionsdk.core;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.account.PayParams;
import com.vivo.unionsdk.ActivityChecker;
import com.vivo.unionsdk.SdkPreferences;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 账号管理类
 * 
 */
public class AccountManager {

  /**
   * Created on the first getInstance call; getInstance is synchronized, but no other member here
   * does any locking.
   */
  private static AccountManager instance;
  private Context appContext;
  private PayParams accountInfo;

  private String packageName;
  private int appType;

  /**
   * Last resumed activity accepted by ActivityChecker; it is cleared only when that same instance
   * is destroyed, so it stays set through a pause.
   */
  private Activity currentActivity = null;
  private boolean activityResumed;
  /**
   * Maps canonical class name to whether an activity of that class was last resumed; entries are
   * never removed, only set false on pause.
   */
  private HashMap<String,Boolean> activityStates = new HashMap<String, Boolean>();

  /**
   * Keyed by the registering activity's canonical class name, so a second activity of the same
   * class replaces the earlier callback; the map is created on first registration.
   */
  private HashMap<String, VivoAccountCallback> callbacks;

  public PayParams getAccountInfo() {
    return accountInfo;
  }

  /**
   * True if any tracked class last reported resume rather than pause; e.g. A resumed then paused,
   * then B resumed, gives true.
   */
  public boolean hasActiveActivity() {
    return activityStates.containsValue(true);
  }

  public static synchronized AccountManager getInstance() {
    if (instance == null) {
      instance = new AccountManager();
    }
    return instance;
  }

  /**
   * 传入上下文环境，一般为应用的上下文
   */
  public void init(Context context, VivoConfigInfo info) {
    // Only the first call takes effect; later calls keep the original context, package name and
    // app type and only log a warning.
    if (appContext == null) {

      appContext = context.getApplicationContext();
      packageName = appContext.getPackageName();
      appType = info.getAppType();
      String msg = StringDecryptor.decryptToString(new byte[]{}, 145) + packageName
          + StringDecryptor.decryptToString(new byte[]{}, 193) + appType;
      LOG.i(ByteDecoder.decode(new byte[]{}, 223),msg);
      // Lifecycle tracking starts only here, so activities resumed before init are never recorded.
      registerLifecycle((Application) appContext);
    } else {
      LOG.w(ByteDecoder.decode(new byte[]{}, 232),
          ByteDecoder.decode(new byte[]{}, 75));
    }
  }

  /**
   * 注册回调函数，用于处理登录的结果
   */
  public void registerCallback(Activity context, VivoAccountCallback callback) {
    // A null activity is ignored and leaves any existing callbacks as they are.
    if(context == null) {
      return;
    }
    if (callbacks == null) {
      callbacks = new HashMap<String, VivoAccountCallback>();
    }
    callbacks.put(context.getClass().getCanonicalName(), callback);

  }

  /**
   * 当登录结果返回时，通知所有注册的回调函数
   */
  public void notifyLoginResult(int type, PayParams result, int reason) {

    if (appContext != null) {
      SharedPreferences sp = PreferenceManager
          .getDefaultSharedPreferences(appContext);
      // Counts as logged in only for type 0 with a non-null result; logout, cancel and a type-0
      // call with a null result all store false. commit writes synchronously, before any callback
      // runs.
      boolean isLogin = (type == 0
                         && result != null);
      sp.edit()
          .putBoolean(StringDecryptor.decryptToString(new byte[]{}, 13), isLogin)
          .commit();
    }

    if (result != null) {
      SdkPreferences.getInstance(appContext).setOrderNo(result.getOrderNo());
    }

    // Callbacks run on the caller's thread while the map is being iterated, so a callback that
    // registers a new activity class mid-dispatch would make the iterator throw
    // ConcurrentModificationException.
    if (callbacks != null) {
      Set<Entry<String, VivoAccountCallback>> entrys = callbacks.entrySet();
      for (Entry<String, VivoAccountCallback> entry : entrys) {
        if (entry.getValue() == null) {
          continue;
        }
        VivoAccountCallback entryValue = entry.getValue();
        // 调试信息
        if (entry.getKey() != null && entry.getKey() instanceof String) {
          String key = entry.getKey();
          String msg = ByteDecoder.decode(new byte[]{}, 181) + key;
          LOG.d(StringDecryptor.decryptToString(new byte[]{}, 37), msg);
        }
        String msg = StringDecryptor.decryptToString(new byte[]{}, 253) + entryValue.toString();
        LOG.d(ByteDecoder.decode(new byte[]{}, 26), msg);

        // Type 0 with a result sends user name, open id and token and is reported. Type 2 is a
        // logout and is not reported. Any other type, including type 0 with a null result, is
        // treated as a cancel and reported with no order number or user.
        if (type == 0
            && result != null) {
          entryValue.onVivoAccountLogin(result.getUserName(), result.getOpenId(),
              result.getToken());
          reportLoginEvent(type, result.getOrderNo(), result.getUserName());
        } else if (type == 2) {
          entryValue.onVivoAccountLogout(reason);
        } else {
          entryValue.onVivoAccountLoginCancel();
          reportLoginEvent(type, null, null);
        }
      }
    }
  }

  /**
   * 上报登录的结果
   */
  private void reportLoginEvent(int type, String gameOrderNo, String username) {
    // Picks the result value by type: one string for success, another for cancel, null for logout.
    String pkgResult = null;
    if (type == 0) {// 登录成功
      pkgResult = StringDecryptor.decryptToString(new byte[]{}, 239);
    } else if (type == 2) {// 退出登录
      pkgResult = null;
    } else {// 登录取消
      pkgResult = ByteDecoder.decode(new byte[]{}, 98);
    }

    HashMap<String, String> map = new HashMap<String, String>();
    map.put(StringDecryptor.decryptToString(new byte[]{}, 177),
        StringDecryptor.decryptToString(new byte[]{}, 235));
    map.put(StringDecryptor.decryptToString(new byte[]{}, 57), pkgResult);
    map.put(ByteDecoder.decode(new byte[]{}, 69), StringDecryptor.decryptToString(new byte[]{}, 248));
    // Sent once per registered callback, because notifyLoginResult calls this inside its loop.
    ReportHelper.sendReport(map, appContext,appType, packageName, gameOrderNo, username);
  }

  /**
   * 上报事件
   */
  public void reportAction(String from) {
    // Chooses between two fixed event values depending on whether from is null or empty; the text
    // of from itself is not sent.
    ReportHelper.reportEvent(appContext, ByteDecoder.decode(new byte[]{}, 63),
        new String[] { TextUtils.isEmpty(from) ? StringDecryptor.decryptToString(new byte[]{}, 2)
            : StringDecryptor.decryptToString(new byte[]{}, 136)});
  }

  /**
   * 跳转到网页
   */
  public void jumpToUrl(Activity context,String url, int type) {
    // Only http or https URLs are opened; anything else, including null, returns silently.
    if (!URLUtil.isNetworkUrl(url)) {
      return;
    }
    HashMap<String, String> map = new HashMap<String, String>();
    // The fixed jump type 1001, the URL and the caller's type, all as strings, form the extras
    // passed to the client activity.
    String strType = String.valueOf(1001);
    map.put(ByteDecoder.decode(new byte[]{}, 74), strType);
    map.put(StringDecryptor.decryptToString(new byte[]{}, 142), url);
    String strUrlType = String.valueOf(type);
    map.put(ByteDecoder.decode(new byte[]{}, 219), strUrlType);

    // Starts the jump from the tracked activity when there is one; the package name still comes
    // from the caller's activity.
    Activity activity = currentActivity!=null?currentActivity:context;
    JumpUtils.jumpToClientActivity(activity,
        StringDecryptor.decryptToString(new byte[]{}, 51), context.getPackageName(), map);
  }

  public void setAccountInfo(PayParams info) {
    accountInfo = info;
  }

  /** Restores the account known only by its order number (the last one logged in). */
  public void setAccountInfo(String orderNo) {
    // Builds a fresh PayParams carrying only the given value as its plugin package and replaces
    // any earlier account info.
    PayParams info = new PayParams();
    info.setPluginPackage(orderNo);
    accountInfo = info;
  }

  /**
   * Every event except resume clears activityResumed; only resume of a class accepted by
   * ActivityChecker sets it and updates currentActivity.
   */
  private void registerLifecycle(Application application) {
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityStopped(Activity activity) {
        activityResumed = false;
      }
      
      @Override
      public void onActivityStarted(Activity activity) {
        activityResumed = false;
      }
      
      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        activityResumed = false;
      }
      
      @Override
      public void onActivityResumed(Activity activity) {
        if (ActivityChecker.matches(activity.getClass()
            .getCanonicalName())) {
          currentActivity = activity;
          activityResumed = true;
          activityStates.put(activity.getClass().getCanonicalName(), true);
        }
      }
      
      @Override
      public void onActivityPaused(Activity activity) {
        // Pause is recorded for every activity, even ones ActivityChecker rejected, so
        // activityStates may hold classes that were never marked resumed.
        activityResumed = false;
        activityStates.put(activity.getClass().getCanonicalName(), false);
      }
      
      @Override
      public void onActivityDestroyed(Activity activity) {
        activityResumed = false;
        // Compared by identity, so destroying another instance of the same class keeps the current
        // one.
        if(currentActivity==activity) {
          currentActivity = null;
        }
        if (callbacks != null) {
          // Removal is by class name, so destroying any instance of that class drops the callback,
          // even one registered by a newer instance.
          callbacks.remove(activity.getClass().getCanonicalName());
        }
      }
      
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityResumed = false;
      }
    });
  }
}
