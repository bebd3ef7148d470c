/*
 * Receives the loaded client from ClientConnector and stores it in the registry, setting sdkClient
 * from the callback argument and initClient from connector.getClient(). It then records how long
 * loading took since initialize started, passes that timing to StabilityRecorder, and posts
 * ClientInitRunnable on the UI thread with an InitDoneCallback. That callback later completes the
 * same timing object. The fields hold the values initialize passed in.
 */
package com.vivo.unionsdk.client.loader;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class ClientInitListener implements ClientConnector.ClientLoadCallback {
   public final ActivityInfoRegistry val$manager;
   public final ClientConnector val$connector;
   public final StabilityRecorder.InitTiming val$timing;
   public final long val$startTime;
   public final Context val$context;
   public final String val$appKey;
   public final VivoConfigInfo val$info;

   public ClientInitListener(ActivityInfoRegistry activityinforegistry, ClientConnector clientconnector, StabilityRecorder.InitTiming inittiming, long startTime, Context context, String appKey, VivoConfigInfo info) {
      this.val$manager = activityinforegistry;
      this.val$connector = clientconnector;
      this.val$timing = inittiming;
      this.val$startTime = startTime;
      this.val$context = context;
      this.val$appKey = appKey;
      this.val$info = info;
   }

   @Override
   public void onClientLoaded(ISdkClient client, int loadType) {
      String prefix = ByteDecoder.decode(new byte[]{}, 90);
      ClassLoader clientLoader = client.getClass().getClassLoader();
      String message = prefix + clientLoader;
      LOG.d(StringDecryptor.decryptToString(new byte[]{}, 180), message);
      // The two registry fields come from two sources: the callback argument and the connector's
      // own client.
      ActivityInfoRegistry.setSdkClient(val$manager, client);
      ISdkClient connectedClient = this.val$connector.getClient();
      ActivityInfoRegistry.setInitClient(val$manager, connectedClient);
      StabilityRecorder.InitTiming inittiming = this.val$timing;
      long now = System.currentTimeMillis();
      long start = this.val$startTime;
      // With startTime 1000 and now 1450, loadDuration becomes 450 ms.
      long elapsed = now - start;
      inittiming.loadDuration = elapsed;
      // Taken after recording, so initDoneDuration covers only the UI-thread init stage that
      // starts here.
      long callbackStart = System.currentTimeMillis();
      Context context = this.val$context;
      StabilityRecorder.record(context, loadType, inittiming);
      InitDoneCallback doneCallback = new InitDoneCallback(this, callbackStart);
      ClientInitRunnable runnable = new ClientInitRunnable(this, doneCallback);
      ThreadUtils.runOnUiThread(runnable);
   }
}
