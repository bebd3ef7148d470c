/*
 * Holds the process-wide SDK client state: a proxy ISdkClient usable before the real client
 * exists, the loaded client itself, init parameters and an activity recorder. initialize first
 * prepares the config cache, crash reporting and activity recording, then creates the proxy, may
 * install a default HTTPS hostname verifier, and finally asks a ClientConnector to load the
 * client. ClientInitListener writes the loaded client back here through the static setters. Calls
 * on the proxy become MethodInvokeTask entries in the shared SdkInitQueue, and initClient later
 * hands that queue the client and parameters. The static accessors give the listener and the inner
 * classes access to private fields.
 */
package com.vivo.unionsdk.client.loader;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.cache.ConfigCacheManager;
import com.vivo.unionsdk.m.b.task.MethodInvokeTask;
import com.vivo.unionsdk.m.b.task.SdkInitQueue;
import com.vivo.unionsdk.config2.SdkBootstrap;
import com.vivo.unionsdk.core.SdkInitializer;
import com.vivo.unionsdk.activitytrack.lifecycle.ActivityRecorder;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.ssl.CertHostnameVerifier;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class ActivityInfoRegistry {
   /**
    * Method names whose repeated calls DoubleCallInterceptor may drop; filled in the static block.
    */
   private static final Set<String> syncMethodNames;
   /**
    * Superset of syncMethodNames plus three more names; a proxy call to any of them fetches device
    * IDs before it is queued.
    */
   private static final Set<String> idMethodNames;
   /**
    * First verifier the installed default verifier consults; only if it throws does the previous
    * default get a turn.
    */
   private final HostnameVerifier hostnameVerifier;
   /**
    * Client taken from connector.getClient() in onClientLoaded; stays null until then and is what
    * initClient passes to the dispatcher.
    */
   private ISdkClient initClient;
   private ISdkClient proxyClient;
   /**
    * Null until onClientLoaded; it decides which loader getClientClassLoader returns and whether
    * the proxy logs its warning.
    */
   private ISdkClient sdkClient;
   private SdkInitCallback initCallback;
   private Context appContext;
   /**
    * Collects configInfo.appendToMap and putParam entries; initClient passes this same map
    * instance to the dispatcher.
    */
   private final Map<String, String> extraParams;
   /**
    * Defaults to 1 until initialize copies configInfo.getAppType(); the proxy passes it to
    * SdkInitializer.
    */
   private int appType;
   private final SdkInitQueue dispatcher;
   /**
    * Registered in initialize and set to null by getActivityInfos, so recorded activities are
    * handed out once.
    */
   private ActivityRecorder activityCollector;

   /**
    * Private, so the only registry built this way is the one in SingletonHolder.
    */
   private ActivityInfoRegistry() {
      this.hostnameVerifier = new CertHostnameVerifier(false);
      this.appType = 1;
      this.extraParams = new HashMap<String, String>();
      this.dispatcher = new SdkInitQueue();
      this.activityCollector = new ActivityRecorder();
   }

   public static Set getIdMethodNames() {
      return idMethodNames;
   }

   public static ISdkClient setInitClient(ActivityInfoRegistry registry, ISdkClient client) {
      registry.initClient = client;
      return client;
   }

   // Calls made before the real client is loaded are queued and replayed later.
   private ISdkClient createProxyClient() {
      // Every path of this handler returns null; a call never reaches a client directly, and its
      // effect comes only from the queued task.
      InvocationHandler handler = new InvocationHandler() {
         @Override
         public Object invoke(Object proxy, Method method, Object[] args) {
            // A sync-listed method that the interceptor flags as a repeat is logged as an error
            // and dropped without being queued.
            if (ActivityInfoRegistry.getSyncMethodNames().contains(method.getName()) && DoubleCallInterceptor.intercept(method.toGenericString())) {
               String prefix = StringDecryptor.decryptToString(new byte[]{}, 193);
               String message = prefix + method.toGenericString();
               LOG.e(StringDecryptor.decryptToString(new byte[]{}, 228), message);
               return null;
            } else {
               String prefix = ByteDecoder.decode(new byte[]{}, 132);
               String message = prefix + method.toGenericString();
               String separator = StringDecryptor.decryptToString(new byte[]{}, 99);
               message = message + separator;
               // The debug line records the method and whether Helpers.isDynamicEnv() holds.
               boolean dynamic = Helpers.isDynamicEnv();
               String logText = message + dynamic;
               LOG.d(ByteDecoder.decode(new byte[]{}, 31), logText);
               String methodName = method.getName();
               String watchedName = ByteDecoder.decode(new byte[]{}, 237);
               // Only one fixed method name triggers this; it sets SdkInitializer state to true
               // using the stored appType, which stays 1 if initialize has not run.
               boolean matches = TextUtils.equals(watchedName, methodName);
               if (matches) {
                  int type = ActivityInfoRegistry.getAppType(ActivityInfoRegistry.this);
                  SdkInitializer.getInstance().setState(true, type);
               }

               // appContext is null before initialize runs, so an ID fetch triggered earlier
               // receives a null context.
               if (ActivityInfoRegistry.getIdMethodNames().contains(method.getName())) {
                  Context context = ActivityInfoRegistry.getAppContext(ActivityInfoRegistry.this);
                  Device.getDeviceAvalidIds(context);
               }

               MethodInvokeTask task = new MethodInvokeTask(method, args);
               SdkInitQueue dispatcher = ActivityInfoRegistry.getDispatcher(ActivityInfoRegistry.this);
               // The task is queued whether or not a client is loaded; the null check below only
               // adds a warning.
               dispatcher.enqueue(task);
               ISdkClient sdkClient = ActivityInfoRegistry.getSdkClient(ActivityInfoRegistry.this);
               if (sdkClient == null) {
                  String warnPrefix = StringDecryptor.decryptToString(new byte[]{}, 200);
                  String warnText = warnPrefix + method.toGenericString();
                  LOG.w(ByteDecoder.decode(new byte[]{}, 83), warnText);
               }

               return null;
            }
         }
      };
      Class clientInterface = ISdkClient.class;
      Class[] interfaces = new Class[]{clientInterface};
      // The proxy lives in the registry's own class loader and implements only ISdkClient.
      return (ISdkClient)Proxy.newProxyInstance(ActivityInfoRegistry.class.getClassLoader(), interfaces, handler);
   }

   public static ActivityInfoRegistry getInstance() {
      return ActivityInfoRegistry.SingletonHolder.getInstance();
   }

   /**
    * Created lazily on first call; initialize calls this so the proxy exists before the client
    * load starts.
    */
   public ISdkClient getProxyClient() {
      if (this.proxyClient == null) {
         this.proxyClient = this.createProxyClient();
      }

      return this.proxyClient;
   }

   /**
    * Before a client is loaded this is the registry's own loader; afterwards it is the loader of
    * the loaded client's class.
    */
   public ClassLoader getClientClassLoader() {
      ISdkClient client = this.sdkClient;
      if (client == null) {
         return ActivityInfoRegistry.class.getClassLoader();
      } else {
         Class clientClass = client.getClass();
         return clientClass.getClassLoader();
      }
   }

   public static ISdkClient setSdkClient(ActivityInfoRegistry registry, ISdkClient client) {
      registry.sdkClient = client;
      return client;
   }

   public static Set getSyncMethodNames() {
      return syncMethodNames;
   }

   /**
    * Installs a process-wide verifier only when three config values allow it; on any gate failing
    * it returns without touching the current default.
    */
   private void configureHostnameVerifier(Context context) {
      try {
         // When the cached switch equals one fixed value, nothing is installed.
         String switchValue = ConfigCacheManager.getInstance().getConfig(StringDecryptor.decryptToString(new byte[]{}, 17), StringDecryptor.decryptToString(new byte[]{}, 55));
         if (TextUtils.equals(switchValue, StringDecryptor.decryptToString(new byte[]{}, 74))) {
            return;
         }
         // Matching is a substring test on the configured list, so package "com.a" also matches a
         // list that only holds "com.ab".
         String packages = ConfigCacheManager.getInstance().getConfig(StringDecryptor.decryptToString(new byte[]{}, 43), "");
         String packageName = context.getPackageName();
         boolean included = packages.contains(packageName);
         if (!included) {
            return;
         }
         // The blocked-host list is read once here and captured; later config changes do not reach
         // an already installed verifier.
         final String blockedHosts = ConfigCacheManager.getInstance().getConfig(ByteDecoder.decode(new byte[]{}, 15), "");
         // The current default is captured before replacement so the new verifier can fall back to
         // it.
         final HostnameVerifier previousVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
         HostnameVerifier verifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
               boolean empty = TextUtils.isEmpty(blockedHosts);
               // This is also a substring test: hostname "x.com" is rejected when the list
               // contains "api.x.com".
               if (!empty && blockedHosts.contains(hostname)) {
                  LOG.e(StringDecryptor.decryptToString(new byte[]{}, 56), ByteDecoder.decode(new byte[]{}, 10));
                  return false;
               }

               try {
                  // If the registry's verifier throws, the previous default decides; an empty
                  // hostname, a null session, no previous verifier or a second exception all
                  // reject.
                  return ActivityInfoRegistry.getHostnameVerifier(ActivityInfoRegistry.this).verify(hostname, session);
               } catch (Exception e) {
                  if (TextUtils.isEmpty(hostname) || session == null || previousVerifier == null) {
                     return false;
                  }
                  try {
                     return previousVerifier.verify(hostname, session);
                  } catch (Exception inner) {
                     return false;
                  }
               }
            }
         };
         // Affects every HttpsURLConnection created after this call in the process, not only this
         // SDK's.
         HttpsURLConnection.setDefaultHostnameVerifier(verifier);
      } catch (Exception e) {
         // Any failure while reading config or installing is logged and leaves the existing
         // default in place.
         LOG.e(ByteDecoder.decode(new byte[]{}, 235), ByteDecoder.decode(new byte[]{}, 94), e);
      }

   }

   /**
    * Order matters: the config cache is initialized before configureHostnameVerifier reads it, and
    * appContext is set before the proxy may need it for ID fetches.
    */
   public void initialize(Context context, String appId, VivoConfigInfo configInfo) {
      SdkBootstrap.checkInterfaceNames();
      ConfigCacheManager.getInstance().init(context);
      StabilityRecorder.InitTiming timing = new StabilityRecorder.InitTiming();
      long startTime = System.currentTimeMillis();
      this.appContext = context.getApplicationContext();
      CrashReporter.getInstance().init(context);
      ActivityRecorder collector = this.activityCollector;
      if (collector != null) {
         collector.register(context);
      }
      configInfo.appendToMap(this.extraParams);
      this.appType = configInfo.getAppType();
      SdkInitializer.getInstance().setState(configInfo.isPassPrivacy(), configInfo.getAppType());
      this.getProxyClient();
      this.configureHostnameVerifier(context);
      ClientConnector connector = new ClientConnector();
      // The listener carries timing and startTime so it can fill loadDuration when the client
      // arrives.
      connector.load(context, new ClientInitListener(this, connector, timing, startTime, context, appId, configInfo), configInfo.getAppType());
      // initCallDuration covers only the time spent inside this method; the listener measures
      // loadDuration from the same startTime.
      timing.initCallDuration = System.currentTimeMillis() - startTime;
   }

   /**
    * Read by InitDoneCallback when init finishes, so a callback set after initialize is still
    * notified; null means none.
    */
   public void setInitCallback(SdkInitCallback callback) {
      this.initCallback = callback;
   }

   public void putParam(String key, String value) {
      this.extraParams.put(key, value);
   }

   /**
    * Appends configInfo to extraParams again and passes initClient, which is null until
    * onClientLoaded has run; the internal callback only logs, while configInfo's own callback is
    * passed separately.
    */
   public void initClient(Context context, String appId, VivoConfigInfo configInfo) {
      configInfo.appendToMap(this.extraParams);
      ISdkClient client = this.initClient;
      Map params = this.extraParams;
      SdkInitCallback doneCallback = new SdkInitCallback() {
         @Override
         public void onInitFinished() {
            LOG.i(StringDecryptor.decryptToString(new byte[]{}, 161), StringDecryptor.decryptToString(new byte[]{}, 63));
         }
      };
      SdkInitCallback userCallback = configInfo.getInitCallback();
      this.dispatcher.init(client, context, appId, params, doneCallback, userCallback);
   }

   /**
    * Builds a four-entry report map in which the fourth value depends on whether key equals one
    * fixed string.
    */
   public void reportEvent(Context context, String key, String value) {
      HashMap<String, String> params = new HashMap<String, String>();
      params.put(StringDecryptor.decryptToString(new byte[]{}, 2), StringDecryptor.decryptToString(new byte[]{}, 168));
      params.put(ByteDecoder.decode(new byte[]{}, 174), key);
      params.put(StringDecryptor.decryptToString(new byte[]{}, 1), value);
      params.put(StringDecryptor.decryptToString(new byte[]{}, 214),
            TextUtils.equals(StringDecryptor.decryptToString(new byte[]{}, 26), key)
            ? ByteDecoder.decode(new byte[]{}, 166) : StringDecryptor.decryptToString(new byte[]{}, 235));
      ReportHelper.sendReport(params, context);
   }

   /**
    * One-shot: the first call stops recording and returns what was collected; every later call
    * gets a new empty SparseArray.
    */
   public SparseArray<ActivityInfo> getActivityInfos(Context context) {
      ActivityRecorder activityCollector = this.activityCollector;
      SparseArray result;
      if (activityCollector == null) {
         result = new SparseArray();
      } else {
         activityCollector.unregister(context);
         result = this.activityCollector.getActivities();
         this.activityCollector = null;
      }
      return result;
   }

   /**
    * Ignores marker and runs the private constructor.
    */
   public ActivityInfoRegistry(InitMarker marker) {
      this();
   }

   public static HostnameVerifier getHostnameVerifier(ActivityInfoRegistry registry) {
      return registry.hostnameVerifier;
   }

   public static Context getAppContext(ActivityInfoRegistry registry) {
      return registry.appContext;
   }

   public static ISdkClient getSdkClient(ActivityInfoRegistry registry) {
      return registry.sdkClient;
   }

   public static SdkInitCallback getInitCallback(ActivityInfoRegistry registry) {
      return registry.initCallback;
   }

   public static SdkInitQueue getDispatcher(ActivityInfoRegistry registry) {
      return registry.dispatcher;
   }

   public static Map getExtraParams(ActivityInfoRegistry registry) {
      return registry.extraParams;
   }

   public static int getAppType(ActivityInfoRegistry registry) {
      return registry.appType;
   }

   static {
      // Both sets are built when the class loads, before any instance or proxy call can read them.
      Set<String> syncNames = new HashSet<String>();
      syncNames.add(StringDecryptor.decryptToString(new byte[]{}, 142));
      syncNames.add(StringDecryptor.decryptToString(new byte[]{}, 132));
      syncNames.add(StringDecryptor.decryptToString(new byte[]{}, 166));
      syncMethodNames = syncNames;
      // Copying the sync names first means every sync-listed method also triggers the device-ID
      // fetch.
      idMethodNames = new HashSet<String>();
      idMethodNames.addAll(syncMethodNames);
      idMethodNames.add(StringDecryptor.decryptToString(new byte[]{}, 194));
      idMethodNames.add(ByteDecoder.decode(new byte[]{}, 133));
      idMethodNames.add(StringDecryptor.decryptToString(new byte[]{}, 51));
   }

   /**
    * INSTANCE is created when this holder class is first initialized, and the JVM's
    * class-initialization locking makes that happen once across threads.
    */
   public static class SingletonHolder {
      private static final ActivityInfoRegistry INSTANCE = new ActivityInfoRegistry();

      public static ActivityInfoRegistry getInstance() {
         return INSTANCE;
      }
   }
}
