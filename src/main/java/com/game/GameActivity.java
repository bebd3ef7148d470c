/*
 * Unity-based Android activity in which every method is native: the only Java code is the field
 * initializers and the static block, so behaviour for framework callbacks, input, permission and
 * activity results, and the large public method surface all lives in native code. It keeps a
 * public ContainerParams reference and three public lists per instance, and receives EventBus
 * posts of String, RecordData and EventPayload on the main thread. Class initialization builds one
 * LifecycleRegistry tied to a static anonymous LifecycleOwner, shared by every instance. Many
 * operations come as overload families that differ only in argument types or count, resolved at
 * compile time.
 */
package com.game;

import app.crypto.strings.StringDecoder;
import app.display.registry.box.BoxCallbackListener;
import app.nativebridge2.ContainerParams;
import app.nativebridge2.EventPayload;
import app.nativebridge2.RecordData;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.QyLhVLhmO;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.hgj.zza.IStart;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameActivity extends UnityPlayerActivity implements IStart {
    /**
     * Computed per instance during construction by StringDecoder.decryptToString from the byte
     * array and the int 182, so it is not a compile-time constant and each new activity repeats
     * the decode.
     */
    private String TAG = StringDecoder.decryptToString(new byte[]{52, 52, 51, 107, 115, 57, 71, 81, 56, 52, 102, 117, 109, 80, 71, 70, 47, 65, 61, 61, 10}, 182);
    private int clickTime;
    private long clickStartTime;
    /**
     * Starts null; being public and non-final, any class can replace it at any time, so readers
     * should expect null.
     */
    public ContainerParams gameManager;
    /**
     * These three lists are created empty for each activity and exposed by reference; ArrayList is
     * unsynchronized, so callers on different threads must coordinate their own locking.
     */
    public ArrayList<Integer> payList = new ArrayList();
    public ArrayList<String> tradeList = new ArrayList();
    public ArrayList<String> tradeInfoList = new ArrayList();
    /**
     * Both are assigned once in the static block below, before any activity exists, and are shared
     * by all instances.
     */
    private static final LifecycleOwner LIFECYCLE_OWNER;
    private static final LifecycleRegistry GAME_LIFECYCLE;

    /**
     * Static, so it can be called through the class without an activity instance; like every
     * method here its body is native, and a call made before its native implementation is bound
     * throws UnsatisfiedLinkError.
     */
    public static native void contentLayoutMoveUp();

    /**
     * Private, so no Java caller outside this class can reach it; its first three parameters have
     * the same shape as onRequestPermissionsResult, where permissions[i] pairs with
     * grantResults[i].
     */
    private native void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int flag);

    /**
     * The framework passes back the requestCode used when an activity was started for a result,
     * which is what tells concurrent requests apart; resultCode and data come from the finished
     * activity, and data may be null.
     */
    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Android calls this only for changes the activity declares it handles through
     * android:configChanges; any other change destroys and recreates the activity, running
     * onDestroy and onCreate instead.
     */
    @Override
    public native void onConfigurationChanged(Configuration newConfig);

    public native void openActivityWeb(String url, String title);

    public native boolean isMoreGameBtn();

    /**
     * EventBus delivers a posted String here only while this instance is registered; with
     * ThreadMode.MAIN the call runs directly when posted from the main thread and is queued to the
     * main thread otherwise.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public native void event(String message);

    /**
     * Receives posted RecordData objects under the same registration and main-thread rules as
     * event(String).
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public native void adevent(RecordData record);

    public native void checkOrderId(String orderId);

    public native void getLostOrderData();

    public native void cashMoney(int type, String account, String name, float amount, int flag);

    public native void getVerForNet();

    public native boolean getKeyEnable();

    public native void setKeyEnable(boolean enable);

    public native void showYXDebugDialog();

    public native boolean openNotificationSettings();

    public native void applicationExit();

    public native void getUserInfo(int type);

    /**
     * An overload, not an override: Activity.requestPermissions(String[], int) remains callable,
     * and this one takes a single permission string.
     */
    public native void requestPermissions(String permission);

    public native boolean grantedPermission(String permission);

    public native void setCommonParameter(String parameter);

    public native void openFeedback();

    public native void openFeedback(String content);

    public native void openFeedback(String content, String contact);

    public native boolean isAdTypeExist(String adType);

    public native boolean isAdReady(String adName);

    /**
     * Overloads event(String); EventBus matches subscribers by the posted object's class, so a
     * String and an EventPayload each reach only their own method.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public native void event(EventPayload payload);

    public native void closeAd(String adName);

    public native void closeAutoPos(String adName);

    public native void openAd(String adName);

    public native void updateADCfg();

    public native void openAutoPos(String adName);

    public native boolean isAdBeOpenInLevel(String adName, int level);

    /**
     * openYsAd and openAd come in forms told apart by argument count: openAd(name) versus
     * openAd(name, x, y, width, height), and openYsAd with five versus six arguments.
     */
    public native void openYsAd(String adName, int x, int y, int width, int height);

    public native void openAd(String adName, int x, int y, int width, int height);

    public native void hideUpdateWin();

    public native void openYsAd(String adName, int x, int y, int width, int height, int flag);

    public native void login(int type);

    public native void loginAndGetUserInfo(int type);

    public native void loginResultCallUnity(boolean success);

    public native String getSubChannel();

    public native String getChannel();

    public native void share(String info);

    /**
     * share(null) does not compile, because both share(String) and share(HashMap) accept null and
     * neither is more specific; a cast picks one.
     */
    public native void share(HashMap<String, String> params);

    public native void setGameName(String name);

    public native void upLoadFile(String path, String name);

    public native int getCurBatteryLev();

    public native String getBuyUserId();

    public native String getBuyChannel();

    public native String getPrjid();

    public native void d(String tag, String message);

    public native boolean isSupportExit();

    public native void setSceneName(String sceneName);

    public native void onAdStart(boolean started, String adName);

    public native String getAppid();

    public native String getAppKey();

    public native void checkAndShowDialogIfBlacklist();

    public native void getBlackConfig(String config);

    public native String getVerName();

    public native String getDnid();

    public native String getPkgName();

    public native void openRank();

    public native void getIntegralData();

    public native void reportIntegral(String data);

    public native void exposure(String position, String info);

    public native void openIntegralActivity();

    public native void openNewIntegralActivity(String params);

    public native String getAutoNodeInfo();

    public native void setNodeInfo(String nodeInfo);

    public native void showTipDialog(String title, String message);

    public native boolean isPayReady();

    /**
     * First of many orderPay overloads; Java picks one at compile time from the static argument
     * types. For example orderPay(3, "x") binds to (int, String), orderPay(3, 2) to (int, int),
     * and orderPay(null) fails to compile because (String) and (HashMap) both fit.
     */
    public native void orderPay(int id, String userData);

    public native void orderPay(int id, int payType, String userData);

    public native void orderPay(int id, int payType, String itemName, String itemDesc, int price, String userData, String gameOrderId, String callbackUrl);

    public native void orderPay(int id, int payType, String itemName, String itemDesc, int price, String userData, String gameOrderId, String callbackUrl, String extraInfo);

    public native String getCountry();

    public native String getCity();

    public native void setDebug(boolean debug);

    public native boolean isBillingPointExist(String billingPoint);

    public native String getOaid();

    public native void setHideAdFlag(int flag);

    public native boolean isExistModule(String moduleName);

    public native int getQuestionResState();

    public native int getSurveyResState();

    public native void gameHolidays();

    public native String getUuid();

    public native String getImei();

    public native int getMarketType();

    public native void setLogFlag(boolean enable);

    public native void OpenWebGLGame(String url);

    public native void getHbGroupMsg(int type, String params);

    public native void openQuestionH5(String url);

    public native String getXyxConfigString();

    public native void getCashConfig();

    public native void inviteLogin();

    public native void setAccountId(String accountId);

    public native void pvpWithDraw(String params);

    public native void certification(String name, String idCard);

    /**
     * Replaces the Unity activity's onCreate; the superclass setup runs only if this native body
     * calls super.onCreate, and Android throws SuperNotCalledException when it does not.
     */
    @Override
    public native void onCreate(Bundle savedInstanceState);

    /**
     * Delivered to the running instance instead of creating a new one when the launch mode reuses
     * it; getIntent() keeps returning the original intent unless setIntent is called.
     */
    @Override
    public native void onNewIntent(Intent intent);

    /**
     * Framework order is onCreate, onStart, onResume on the way in and onPause, onStop, onDestroy
     * on the way out; the start/resume and pause/stop pairs can repeat many times between one
     * onCreate and one onDestroy.
     */
    @Override
    public native void onStart();

    @Override
    public native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onStop();

    public native void init();

    @Override
    public native void onDestroy();

    public native void shockPhone();

    /**
     * The platform default of finishing the activity runs only if this override reaches
     * super.onBackPressed.
     */
    @Override
    public native void onBackPressed();

    public native String getLaunchOption();

    public native void openAuth();

    public native boolean getAuditSwitch();

    public native void xyxAdClickExposure(boolean clicked, String info);

    public native void getLoginNoticeConfig();

    public native void getOrderDataV3(String params);

    public native void updateOrderStateV3(String params);

    public native void getLostOrderDataV3();

    public native void getProdouctDataV3();

    public native void getQuestionWinConfig();

    public native int getDefaultPayType();

    public native void getSurveyVerForNet();

    public native void openSurveyH5(String url);

    public native int[] GetPayList();

    public native void ClearPayList(int id);

    public native String[] GetLostTradeIdList();

    public native void ClearTradeIdList(String tradeId);

    public native String[] GetLostTradeInfoList();

    public native void ClearTradeInfoList(String tradeInfo);

    public native void initGameConfig(int config);

    public native String getAssetsFileData(String fileName);

    public native boolean identityCardVerification(String idCard);

    public native boolean isSupportSocialAgent(int type);

    public native long getElapsedRealtime();

    public native void pvpLogin(String userId, String token, String params);

    public native void pvpBindWX(String code, String openId, String params);

    public native void pvpWithDrawList(int page, int size);

    public native void pvpAdReport(int type);

    public native void pvpTicketReport(int type, int count);

    public native String getImsi();

    public native String getCLsn();

    public native void kafkaReport(int type, String data);

    public native String getConfigValue(String key);

    public native void inviteWithDraw(int id, float amount);

    public native void inviteBindWX(String code, String openId, String name, String avatar);

    public native void inviteShare();

    public native void inviteGetRankInfo();

    public native void inviteADReport(int type);

    public native int getButtonType(int type);

    public native void getUserSysInfo(String params);

    public native void showCdKeyDialog(String params);

    public native boolean CDKeyIsSupport();

    public native void useCDKey(String cdKey);

    public native void shockPhoneTime(long milliseconds);

    public native void unshippedCallUnity(String orderId, String info);

    public native String getUnshippedOrderList();

    public native void getUnshippedOrderListInThread();

    public native String getUpdateInfo();

    public native String getOpenGLVersion();

    public native String getCustomSwitch(String key);

    public native void openExitGame();

    public native void openMoreGame();

    public native String getLanguage();

    public native int getVideoLimitOpenNum();

    public native void openMarket(String packageName);

    public native void getGameNoticeConfig();

    public native String getConfigVigameValue(String key);

    public native String getAndroidId();

    public native void closeMSGAD(String adName);

    /**
     * Three gameSystemLogin overloads: two with eleven parameters that differ only in params being
     * a String or a HashMap, and one with twelve that adds account after token. Passing null for
     * params to an eleven-argument call does not compile, since both types accept it.
     */
    public native void gameSystemLogin(String url, String userId, String token, int level, int vipLevel, int type, int serverId, String params, String roleId, String roleName, String serverName);

    public native void gameSystemLogin(String url, String userId, String token, int level, int vipLevel, int type, int serverId, HashMap<String, String> params, String roleId, String roleName, String serverName);

    /**
     * Same split as gameSystemLogin: the String and HashMap forms of params share every other
     * parameter, so a null params needs a cast.
     */
    public native void gameSystemReport(String url, int level, int vipLevel, int type, String params, String roleId, String roleName);

    public native void gameSystemReport(String url, int level, int vipLevel, int type, HashMap<String, String> params, String roleId, String roleName);

    public native void gameSystemLogin(String url, String userId, String token, String account, int level, int vipLevel, int type, int serverId, HashMap<String, String> params, String roleId, String roleName, String serverName);

    /**
     * One gameSystemQuery takes only a url; the two twelve-argument forms differ in params type
     * and share the null-ambiguity rule above.
     */
    public native void gameSystemQuery(String url);

    public native void gameSystemQuery(String url, String userId, String token, String account, int level, int vipLevel, int type, int serverId, String params, String roleId, String roleName, String serverName);

    public native void gameSystemQuery(String url, String userId, String token, String account, int level, int vipLevel, int type, int serverId, HashMap<String, String> params, String roleId, String roleName, String serverName);

    public native void gameSystemBind(String url, String userId, String token, String account, String params, int type);

    public native void gameSystemRegister(String url, String userId, String token, int level, int vipLevel, int type, int serverId, HashMap<String, String> params, String roleId, String roleName, String serverName);

    public native void getChatList();

    public native void netCashGetPiggly();

    public native void netCashWXLogin(String code, String openId, String name, String avatar);

    public native void netCashGetPigglyInfo();

    public native void netCashAliWithDraw(String account, String name, String id, float amount, String phone, String code, String params);

    public native void netCashGetNewWithDraw(String id, String type, float amount);

    public native void netCashGetRecordRequire(String params);

    public native void netCashGetCoins();

    public native void netCashEnterWallet();

    public native void netCashBindAL(String account);

    public native void netCashGetUserInfo(String userId, String token);

    /**
     * The int and float forms are chosen by the third argument's static type: (id, type, 5) binds
     * here, while (id, type, 5f) or a float variable binds to the float form, and a long argument,
     * which widens to float but not to int, lands there too.
     */
    public native void netCashGetRequireWithDraw(String id, String type, int amount);

    public native void netCashGetRequireWithDraw(String id, String type, float amount);

    public native void netCashWithdraw(String id, int type, float amount);

    public native void netCashCustomWithDraw(String id, float amount);

    public native void netCashBindWX(String code, String openId, String name, String avatar);

    public native String wordFilter(String text);

    public native void pullLaunchAppList(String params);

    public native void reportBalance(int balance, int type);

    public native void getWeChatInfo(int type);

    public native void getDhmInfo(String params);

    public native String nativeGetConfigString();

    public native void abConfigCallUnity(String config);

    public native void ohayooInitCallBack(String result, String userId, String token, String channel, String params);

    public native void ohayooGetAbConfig(String key);

    public native void requestCDKeyCallUnity(String cdKey, String code, String message);

    public native void questionnaireUnity(boolean finished);

    public native String getHostUrl(String key, String defaultUrl);

    public native void setGameSystemUrl(String url, String backupUrl);

    public native void setGameSystemUrl(String url);

    public native void requestAliyunOSSCallUnity(String result, boolean success);

    public native void getUserInfoResultCallUnity(boolean success, String userInfo);

    public native void reportUserDataCallUnity(String type, int code, String message);

    public native void openMiniProgram(String appId, String path);

    public native void openWxCustomer(String corpId, String url);

    public native void openWxCustomerResultCallUnity(String code, String message);

    public native String getAppName();

    public native void onPageStart(String pageName);

    public native void onPageEnd(String pageName);

    public native String getRemoteUrl(String key, String defaultUrl);

    public native String getNativeData(String key);

    public native int getHideAdFlag();

    public native boolean isPatch();

    public native void openDB();

    public native void setPayWxFirst();

    public native void setPayZfbFirst();

    public native int getMusicVolume();

    public native void failLevel(String level, String reason);

    public native void finishLevel(String level, String reason);

    public native void startLevel(String level);

    public native boolean getConsumeOrderSwitch();

    public native void setConsumeOrderSwitch(boolean enable);

    public native String getSignature();

    public native void openInnerUrl(String url);

    public native void openActivityNotice();

    public native void showPayFailDialog();

    public native int getGiftCtrlFlagUse(int type);

    /**
     * Android passes parallel arrays, with grantResults[i] holding the outcome for permissions[i];
     * a cancelled request can arrive with both arrays empty.
     */
    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public native void requestXyxConfig(String params);

    public native void setTrackArtifact(String artifact);

    public native void setALiYunUpData(String data);

    public native void setTjParameter(String parameter);

    public native void TJProfileSignIn(String accountId, String provider);

    public native void TJProfileSignOff();

    public native void TJBonus(double amount, int source);

    public native void TJBonus(String item, int count, double price, int source);

    public native void TJBuy(String item, int count, double price);

    public native void TJUse(String item, int count, double price);

    public native void TJPayCharge(String orderId, int amount, int payType);

    /**
     * TJPay(10, 5, 1) widens both ints to double and binds to this form; TJPay("10", "5", 1) binds
     * to the String form.
     */
    public native void TJPay(double money, double coin, int source);

    public native void TJPay(String money, String coin, int source);

    /**
     * The double and String forms of TJPayAndBuy differ only in money and price types; an int
     * money or price widens to double.
     */
    public native void TJPayAndBuy(double money, String item, int count, double price, int source);

    public native void TJPayAndBuy(String money, String item, int count, String price, int source);

    public native void TJCustomEvent(String eventId);

    /**
     * TJCustomEvent(id, null) does not compile, because both (String, HashMap) and (String,
     * String) accept null; cast the null to choose.
     */
    public native void TJCustomEvent(String eventId, HashMap<String, String> attributes);

    /**
     * TJEventValue has the same String-or-HashMap split in its second parameter, so a null there
     * also needs a cast.
     */
    public native void TJEventValue(String eventId, String label, int value);

    public native void TJEventValue(String eventId, HashMap<String, String> attributes, int value);

    public native void TJCustomEvent(String eventId, String label);

    public native void TJChargeResult(String result);

    public native void requestNetCashInfoCallUnity(int type, String code, String message);

    public native void requestPushInfoCallUnity(boolean enabled);

    public native void requestPvpInfoCallUnity(int type, String code, String message);

    public native void authCertifyCallUnity(String result);

    public native int authState();

    public native void reportUserData(String data);

    public native void sumbitRankData(String rankId, int score, int level, int type, int time);

    public native boolean checkHasCutout();

    public native void closeAccount();

    public native void accountLevelUnity(String level);

    public native void getAccountLevel();

    public native void getAccountInfo();

    public native void getReportUserData();

    public native String consumePayOrder(String orderId);

    public native void getProdouctData();

    public native void getOrderData(String params);

    public native void requestIntegralDataCallUnity(String code, String data);

    public native void replenishmentPayOrder();

    public native void getInviteDrawList(int page, int size);

    public native void getInviteDevoteList(int page, int size);

    public native void requestInviteInfoCallUnity(int type, String code, String message);

    public native void getInviteInfo();

    public native void updateOrderState(String params);

    public native void requestHbGroupInfoCallUnity(int type, String code, String message);

    public native String getWifiSSID();

    public native String getScreenSafeRect();

    public native int getBannerHeight(String adName);

    public native void AdClickedCall(String adName);

    public native void AdResultCall(boolean success, RecordData record);

    public native void PayResultCallUnity(String result, String id, String orderId, String message);

    public native void boxCallUnity(int type, String data);

    public native void coolSplashCallUnity(String result, String message);

    /**
     * Sees every touch before any view does; views get it only if this body passes it on, e.g.
     * through super.dispatchTouchEvent, and returning true marks it consumed.
     */
    @Override
    public native boolean dispatchTouchEvent(MotionEvent event);

    public native void downloadApp(String url);

    public native String getAdPositionParam(String position, String key);

    public native int getChargeStatus();

    public native String getDefaultFeeInfo();

    /**
     * getDefaultFeeItem(7) binds to the int form and getDefaultFeeItem("7") to the String form;
     * the same id written as a number or as text calls different methods.
     */
    public native String getDefaultFeeItem(int id);

    public native String getDefaultFeeItem(String id);

    public native String getFeeInfoByType(int payType);

    public native String getFeeItemByTypeAndId(int payType, int id);

    public native String getFeeItemByTypeAndId(int payType, String id);

    public native String getIp();

    public native int getIsHarmonyOs();

    public native String getLsn();

    public native void getMailConfig(String params);

    public native int getNetState();

    public native String getRedPacketSwitch();

    public native void getSurveyWinConfig();

    public native String getTasksActvitys();

    public native void invitePassReport(int level);

    public native void inviteVisit();

    public native void msgAdResultCall(String result);

    public native void netCashAwardCoins(int coins);

    public native void netCashGetWithDrawConfig();

    public native void netCashLimitWithdraw(int id, float amount);

    public native void netCashLimitWithdraw(String id, int type, float amount);

    public native void netCashLogin();

    public native void netCashQuickAward(int type, String params, int coins);

    public native void netCashWithDrawCoins(String id, int coins, float amount);

    public native void netCashWithdraw(int id, float amount);

    public native void notifyNotification(int id, String content, long time, int type, HashMap<String, String> params);

    public native void ohayooSetInitCallback();

    /**
     * Returning true marks the key event consumed; false lets it propagate to further handling.
     */
    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public native boolean onKeyUp(int keyCode, KeyEvent event);

    /**
     * Fires when the window gains or loses focus, which can happen without onPause, for example
     * when a dialog or the notification shade covers the activity.
     */
    @Override
    public native void onWindowFocusChanged(boolean hasFocus);

    public native void openActivityPage();

    public native void openAppraise();

    public native void openClientCenter(String url, String title, boolean fullScreen);

    public native int openDeepLink(String url);

    public native void openDialogWeb(String url, String title);

    public native void openMarketPlus(String packageName, String marketPackage);

    public native void openNewIntegralActivityV3(String params);

    public native void openPrivacyPolicy();

    public native void openQuestionnaire(String params);

    public native void openUrl(String url);

    public native void openUserAgreement();

    public native void openUserAgreementByWeb();

    public native void openUserAgreementNoCompany();

    public native int openZfbDp();

    public native void orderPay(int id);

    public native void orderPay(int id, int payType);

    public native void orderPay(int id, int payType, int price, String userData);

    public native void orderPay(int id, HashMap<String, String> params);

    /**
     * The String-id orderPay family mirrors the int-id one, so orderPay("12") and orderPay(12) are
     * different methods chosen by the argument's static type.
     */
    public native void orderPay(String id);

    public native void orderPay(String id, int payType);

    public native void orderPay(String id, int payType, int price, String userData);

    public native void orderPay(String id, int payType, String userData);

    public native void orderPay(String id, int payType, String itemName, String itemDesc, int price, String userData, String gameOrderId, String callbackUrl);

    public native void orderPay(String id, int payType, String itemName, String itemDesc, int price, String userData, String gameOrderId, String callbackUrl, String extraInfo);

    public native void orderPay(String id, String userData);

    public native void orderPay(HashMap<String, String> params);

    public native void orderPayWithType(int id, int payType, int price, String userData);

    public native void orderPayWithType(String id, int payType, int price, String userData);

    public native void pvpGameStart(String params);

    public native void pvpReceiveAward(String params);

    public native boolean redeemEnable();

    public native void registerBoxCallback(BoxCallbackListener listener);

    public native void reportAbTestAction(String action);

    public native void reportUserGameInfo(String userId, String roleId, int level, String roleName, String serverId, String serverName, int vipLevel, int power, String params);

    public native void requestApkUpdateCallUnity(String result);

    public native void requestCashInfoCallUnity(int type, int code, String message);

    public native void requestGameParamCallUnity(String params, int code);

    public native void requestGetNodeInfoCallUnity();

    public native void requestGetSceneNameCallUnity();

    public native void requestQuestionCallUnity(String code, String message);

    public native void requestSurveyCallUnity(String code, String message);

    public native void setAuthForceClose(boolean forceClose);

    public native void setDomainType(int domainType);

    public native void showMsgAD(String adName, String params);

    public native void showToast(String message);

    public native void test();

    public native void wordFilterUpdate();

    static {
        // Runs first during class initialization, ahead of building the lifecycle fields below,
        // and so before any activity instance exists.
        QyLhVLhmO.classes3Init0(97);
        // The anonymous owner's own static block calls classes3Init0(155) when that inner class is
        // initialized, which happens here as it is first instantiated.
        LIFECYCLE_OWNER = new LifecycleOwner() {
            static {
                QyLhVLhmO.classes3Init0(155);
            }

            // Marked @NonNull so callers may skip a null check; the annotation is not enforced at
            // run time.
            @Override
            @NonNull
            public native Lifecycle getLifecycle();
        };
        // A LifecycleRegistry starts in the INITIALIZED state and moves only through
        // handleLifecycleEvent or setCurrentState, so this shared registry does not follow the
        // activity's own lifecycle by itself.
        GAME_LIFECYCLE = new LifecycleRegistry(LIFECYCLE_OWNER);
    }
}
