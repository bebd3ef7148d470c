/*
 * Declares the Java side of a large set of native entry points: no method here has a Java body, so
 * every call crosses into native code. The static block runs QyLhVLhmO.classes3Init0(27) once,
 * when the class is initialized, and Java guarantees that happens before any static method runs or
 * any instance exists. Four instance methods need a NativeSdkBridge object; the rest are static.
 * Many names are overloaded, so the compiler picks the variant from argument types alone, and null
 * or widened arguments can change or block that choice.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

import app.display.registry.box.BoxCallbackListener;

import java.util.HashMap;

public class NativeSdkBridge {
    /**
     * Instance method with no arguments and no result, so it needs a NativeSdkBridge object;
     * creating that object has already triggered class initialization and so the classes3Init0
     * call.
     */
    public native void checkAndShowDialogIfBlacklist();

    /**
     * Hands the listener object to native code; it is the only parameter type in this class taken
     * from the app.display.registry.box package.
     */
    public native void registerBoxCallback(BoxCallbackListener boxCallbackListener);

    /**
     * Like showTipDialog below, this is an instance method taking Strings. OuterStringTask and
     * StringPairTask accept a NativeSdkBridge alongside matching String arguments, but neither
     * keeps a reference to it.
     */
    public native void showCdKeyDialog(String str);

    public native void showTipDialog(String str, String str2);

    static {
        // Placing this block after the instance declarations does not delay it. Java runs static
        // initializers at class initialization, before the first static call such as
        // CDKeyIsSupport() and before the first constructor, so where the methods are declared
        // does not matter.
        QyLhVLhmO.classes3Init0(27);
    }

    public static native boolean CDKeyIsSupport();

    public static native void OpenWebGLGame(String str);

    /**
     * The two TJBonus forms split by arity: two arguments bind (double, int), four bind (String,
     * int, double, int). An int literal widens to double, so TJBonus(5, 1) compiles and passes
     * 5.0.
     */
    public static native void TJBonus(double d, int i);

    public static native void TJBonus(String str, int i, double d, int i2);

    public static native void TJBuy(String str, int i, double d);

    public static native void TJChargeResult(String str);

    public static native void TJCustomEvent(String str);

    public static native void TJCustomEvent(String str, String str2);

    /**
     * The second argument chooses among the one-argument, String and HashMap<String, String> forms
     * of TJCustomEvent. TJCustomEvent("e", null) does not compile, because null fits both String
     * and HashMap and neither is more specific; cast the null to pick one.
     */
    public static native void TJCustomEvent(String str, HashMap<String, String> hashMap);

    public static native void TJEventValue(String str, String str2, int i);

    /**
     * The same rule as TJCustomEvent applies here: a null middle argument is ambiguous between
     * String and HashMap, so it needs a cast to choose an overload.
     */
    public static native void TJEventValue(String str, HashMap<String, String> hashMap, int i);

    public static native void TJPay(double d, double d2, int i);

    /**
     * The TJPay forms differ in their first two parameter types. TJPay(10, 20, 1) picks the double
     * form because int widens to double, while String arguments pick this form.
     */
    public static native void TJPay(String str, String str2, int i);

    public static native void TJPayAndBuy(double d, String str, int i, double d2, int i2);

    /**
     * TJPayAndBuy splits on its first and fourth arguments, which are double in one form and
     * String in the other. Mixing a number and a String across those two slots matches neither
     * form and fails to compile.
     */
    public static native void TJPayAndBuy(String str, String str2, int i, String str3, int i2);

    public static native void TJPayCharge(String str, int i, int i2);

    public static native void TJProfileSignIn(String str, String str2);

    public static native void TJProfileSignOff();

    public static native void TJUse(String str, int i, double d);

    public static native void applicationExit();

    /**
     * This is one of several methods returning primitives (int, boolean, long). Unlike the String
     * results, these cannot be null, so callers need no null check for them.
     */
    public static native int authState();

    /**
     * The fourth parameter is a float. A literal such as 1.5 is a double and does not narrow
     * implicitly, so it must be written 1.5f or cast, while an int widens to float without a cast.
     * The same holds for every float parameter below, such as inviteWithDraw and netCashWithdraw.
     */
    public static native void cashMoney(int i, String str, String str2, float f, int i2);

    public static native void certification(String str, String str2);

    public static native boolean checkHasCutout();

    public static native void checkOrderId(String str);

    public static native void closeAccount();

    public static native void closeAd(String str);

    public static native void closeAutoPos(String str);

    public static native void closeMSGAD(String str);

    /**
     * Returns a String reference from native code. The declaration does not rule out null, so this
     * and the other String-returning methods may hand back null.
     */
    public static native String consumePayOrder(String str);

    public static native void contentLayoutMoveUp();

    public static native void d(String str, String str2);

    public static native void downloadApp(String str);

    public static native void exposure(String str, String str2);

    public static native void failLevel(String str, String str2);

    public static native void finishLevel(String str, String str2);

    public static native void gameHolidays();

    /**
     * Five String parameters in a row precede the int, so the compiler cannot catch two of them
     * passed in swapped order.
     */
    public static native void gameSystemBind(String str, String str2, String str3, String str4, String str5, int i);

    public static native void gameSystemLogin(String str, String str2, String str3, int i, int i2, int i3, int i4, String str4, String str5, String str6, String str7);

    /**
     * The two eleven-parameter gameSystemLogin forms differ only in the eighth parameter, String
     * or HashMap<String, String>. A null passed there is ambiguous and will not compile without a
     * cast.
     */
    public static native void gameSystemLogin(String str, String str2, String str3, int i, int i2, int i3, int i4, HashMap<String, String> hashMap, String str4, String str5, String str6);

    public static native void gameSystemQuery(String str);

    public static native void gameSystemQuery(String str, String str2, String str3, String str4, int i, int i2, int i3, int i4, String str5, String str6, String str7, String str8);

    /**
     * gameSystemQuery has a one-String form plus two twelve-parameter forms that split on the
     * ninth parameter, String versus HashMap<String, String>, with the same null ambiguity.
     */
    public static native void gameSystemQuery(String str, String str2, String str3, String str4, int i, int i2, int i3, int i4, HashMap<String, String> hashMap, String str5, String str6, String str7);

    public static native void gameSystemReport(String str, int i, int i2, int i3, String str2, String str3, String str4);

    /**
     * gameSystemReport splits the same way at its fifth parameter, String or HashMap<String,
     * String>, so a null there likewise needs a cast.
     */
    public static native void gameSystemReport(String str, int i, int i2, int i3, HashMap<String, String> hashMap, String str2, String str3);

    public static native void getAccountInfo();

    public static native void getAccountLevel();

    public static native String getAdPositionParam(String str, String str2);

    public static native String getAndroidId();

    public static native String getAppKey();

    public static native String getAppName();

    public static native String getAppid();

    public static native String getAssetsFileData(String str);

    public static native boolean getAuditSwitch();

    public static native String getAutoNodeInfo();

    public static native int getBannerHeight(String str);

    public static native void getBlackConfig(String str);

    public static native int getButtonType(int i);

    public static native String getBuyChannel();

    public static native String getBuyUserId();

    public static native String getCLsn();

    public static native void getCashConfig();

    public static native String getChannel();

    public static native int getChargeStatus();

    public static native void getChatList();

    public static native String getCity();

    public static native String getConfigValue(String str);

    public static native String getConfigVigameValue(String str);

    public static native boolean getConsumeOrderSwitch();

    public static native String getCountry();

    public static native int getCurBatteryLev();

    public static native String getCustomSwitch(String str);

    public static native String getDefaultFeeInfo();

    public static native String getDefaultFeeItem(int i);

    /**
     * getDefaultFeeItem(3) picks the int form and getDefaultFeeItem("3") this String form. A char
     * argument such as '3' widens to int and so reaches the int form with its char code, not the
     * String form.
     */
    public static native String getDefaultFeeItem(String str);

    public static native int getDefaultPayType();

    public static native void getDhmInfo(String str);

    public static native String getDnid();

    /**
     * Returns a primitive long; assigning it to an int needs an explicit cast, which drops the
     * high 32 bits.
     */
    public static native long getElapsedRealtime();

    public static native String getFeeInfoByType(int i);

    public static native String getFeeItemByTypeAndId(int i, int i2);

    /**
     * Both forms take an int first; the second argument, int or String, picks the overload, so
     * getFeeItemByTypeAndId(1, 2) and getFeeItemByTypeAndId(1, "2") reach different native
     * methods.
     */
    public static native String getFeeItemByTypeAndId(int i, String str);

    public static native void getGameNoticeConfig();

    public static native int getGiftCtrlFlagUse(int i);

    public static native void getHbGroupMsg(int i, String str);

    public static native int getHideAdFlag();

    public static native String getHostUrl(String str, String str2);

    public static native String getImei();

    public static native String getImsi();

    public static native void getIntegralData();

    public static native void getInviteDevoteList(int i, int i2);

    public static native void getInviteDrawList(int i, int i2);

    public static native void getInviteInfo();

    public static native String getIp();

    public static native int getIsHarmonyOs();

    public static native boolean getKeyEnable();

    public static native String getLanguage();

    public static native String getLaunchOption();

    public static native void getLoginNoticeConfig();

    public static native void getLostOrderData();

    public static native void getLostOrderDataV3();

    public static native String getLsn();

    public static native void getMailConfig(String str);

    public static native int getMarketType();

    public static native int getMusicVolume();

    public static native String getNativeData(String str);

    public static native int getNetState();

    public static native String getOaid();

    public static native String getOpenGLVersion();

    public static native void getOrderData(String str);

    public static native void getOrderDataV3(String str);

    public static native String getPkgName();

    public static native String getPrjid();

    public static native void getProdouctData();

    public static native void getProdouctDataV3();

    public static native int getQuestionResState();

    public static native void getQuestionWinConfig();

    public static native String getRedPacketSwitch();

    public static native String getRemoteUrl(String str, String str2);

    public static native void getReportUserData();

    public static native String getScreenSafeRect();

    public static native String getSignature();

    public static native String getSubChannel();

    public static native int getSurveyResState();

    public static native void getSurveyVerForNet();

    public static native void getSurveyWinConfig();

    public static native String getTasksActvitys();

    public static native String getUnshippedOrderList();

    public static native void getUnshippedOrderListInThread();

    public static native String getUpdateInfo();

    public static native void getUserInfo(int i);

    public static native void getUserSysInfo(String str);

    public static native String getUuid();

    public static native void getVerForNet();

    public static native String getVerName();

    public static native int getVideoLimitOpenNum();

    public static native void getWeChatInfo(int i);

    public static native String getWifiSSID();

    public static native String getXyxConfigString();

    public static native boolean grantedPermission(String str);

    public static native void hideUpdateWin();

    public static native boolean identityCardVerification(String str);

    public static native void initGameConfig(int i);

    public static native void inviteADReport(int i);

    public static native void inviteBindWX(String str, String str2, String str3, String str4);

    public static native void inviteGetRankInfo();

    public static native void inviteLogin();

    public static native void invitePassReport(int i);

    public static native void inviteShare();

    public static native void inviteVisit();

    public static native void inviteWithDraw(int i, float f);

    public static native boolean isAdBeOpenInLevel(String str, int i);

    public static native boolean isAdReady(String str);

    public static native boolean isAdTypeExist(String str);

    public static native boolean isBillingPointExist(String str);

    public static native boolean isExistModule(String str);

    public static native boolean isMoreGameBtn();

    public static native boolean isPatch();

    public static native boolean isPayReady();

    public static native boolean isSupportExit();

    public static native boolean isSupportSocialAgent(int i);

    public static native void kafkaReport(int i, String str);

    public static native void login(int i);

    public static native void loginAndGetUserInfo(int i);

    public static native String nativeGetConfigString();

    public static native void netCashAliWithDraw(String str, String str2, String str3, float f, String str4, String str5, String str6);

    public static native void netCashAwardCoins(int i);

    public static native void netCashBindAL(String str);

    public static native void netCashBindWX(String str, String str2, String str3, String str4);

    public static native void netCashCustomWithDraw(String str, float f);

    public static native void netCashEnterWallet();

    public static native void netCashGetCoins();

    public static native void netCashGetNewWithDraw(String str, String str2, float f);

    public static native void netCashGetPiggly();

    public static native void netCashGetPigglyInfo();

    public static native void netCashGetRecordRequire(String str);

    public static native void netCashGetRequireWithDraw(String str, String str2, float f);

    public static native void netCashGetUserInfo(String str, String str2);

    public static native void netCashGetWithDrawConfig();

    public static native void netCashLimitWithdraw(int i, float f);

    /**
     * The two netCashLimitWithdraw forms are told apart by arity: (int, float) for two arguments
     * and (String, int, float) for three.
     */
    public static native void netCashLimitWithdraw(String str, int i, float f);

    public static native void netCashLogin();

    public static native void netCashQuickAward(int i, String str, int i2);

    public static native void netCashWXLogin(String str, String str2, String str3, String str4);

    public static native void netCashWithDrawCoins(String str, int i, float f);

    public static native void netCashWithdraw(int i, float f);

    /**
     * netCashWithdraw uses the same split by arity as netCashLimitWithdraw, with a float last in
     * both forms.
     */
    public static native void netCashWithdraw(String str, int i, float f);

    /**
     * The third parameter is a long, so an int delay widens without a cast. NotificationTask holds
     * int, String, long, int and HashMap fields in exactly this parameter order.
     */
    public static native void notifyNotification(int i, String str, long j, int i2, HashMap<String, String> hashMap);

    public static native void ohayooGetAbConfig(String str);

    public static native void ohayooSetInitCallback();

    public static native void onPageEnd(String str);

    public static native void onPageStart(String str);

    public static native void openActivityNotice();

    public static native void openActivityPage();

    public static native void openActivityWeb(String str, String str2);

    public static native void openAd(String str);

    /**
     * openAd takes either a single String or a String followed by four ints. StringQuadIntTask and
     * StringQuadIntRequestTask hold values in the five-argument order.
     */
    public static native void openAd(String str, int i, int i2, int i3, int i4);

    public static native void openAppraise();

    public static native void openAuth();

    public static native void openAutoPos(String str);

    public static native void openClientCenter(String str, String str2, boolean z);

    public static native void openDB();

    public static native int openDeepLink(String str);

    public static native void openDialogWeb(String str, String str2);

    public static native void openExitGame();

    public static native void openFeedback();

    public static native void openFeedback(String str);

    /**
     * openFeedback takes zero, one or two Strings. openFeedback(null) still compiles, because only
     * one single-argument form exists; with two arguments, both are Strings.
     */
    public static native void openFeedback(String str, String str2);

    public static native void openInnerUrl(String str);

    public static native void openIntegralActivity();

    public static native void openMarket(String str);

    public static native void openMarketPlus(String str, String str2);

    public static native void openMiniProgram(String str, String str2);

    public static native void openMoreGame();

    public static native void openNewIntegralActivity(String str);

    public static native void openNewIntegralActivityV3(String str);

    public static native boolean openNotificationSettings();

    public static native void openPrivacyPolicy();

    public static native void openQuestionH5(String str);

    public static native void openQuestionnaire(String str);

    public static native void openRank();

    public static native void openSurveyH5(String str);

    public static native void openUrl(String str);

    public static native void openUserAgreement();

    public static native void openUserAgreementByWeb();

    public static native void openUserAgreementNoCompany();

    public static native void openWxCustomer(String str, String str2);

    public static native void openYsAd(String str, int i, int i2, int i3, int i4);

    /**
     * The two openYsAd forms differ only in the count of trailing ints, four or five.
     * StringQuintIntTask holds one String and five ints, matching this six-argument form.
     */
    public static native void openYsAd(String str, int i, int i2, int i3, int i4, int i5);

    public static native int openZfbDp();

    /**
     * The 17 orderPay overloads are chosen by argument count and first-argument type (int, String,
     * HashMap or boolean). For example, orderPay(5) binds here and orderPay("5") binds the String
     * form. orderPay('x') also binds here, because char widens to int, but orderPay(5L) matches
     * nothing, because long never narrows. orderPay(null) is ambiguous between the String and
     * HashMap forms, so it needs a cast.
     */
    public static native void orderPay(int i);

    public static native void orderPay(int i, int i2);

    public static native void orderPay(int i, int i2, int i3, String str);

    public static native void orderPay(int i, int i2, String str);

    public static native void orderPay(int i, int i2, String str, String str2, int i3, String str3, String str4, String str5);

    public static native void orderPay(int i, int i2, String str, String str2, int i3, String str3, String str4, String str5, String str6);

    public static native void orderPay(int i, String str);

    public static native void orderPay(int i, HashMap<String, String> hashMap);

    public static native void orderPay(String str);

    public static native void orderPay(String str, int i);

    public static native void orderPay(String str, int i, int i2, String str2);

    public static native void orderPay(String str, int i, String str2);

    public static native void orderPay(String str, int i, String str2, String str3, int i2, String str4, String str5, String str6);

    public static native void orderPay(String str, int i, String str2, String str3, int i2, String str4, String str5, String str6, String str7);

    public static native void orderPay(String str, String str2);

    /**
     * Raw HashMap fields, such as those of MapActionTask or IntMapTask, can be passed where
     * HashMap<String, String> is declared, with only an unchecked warning. Non-String entries are
     * not rejected at compile time.
     */
    public static native void orderPay(HashMap<String, String> hashMap);

    public static native void orderPay(boolean z, String str);

    public static native void orderPayWithType(int i, int i2, int i3, String str);

    /**
     * orderPayWithType has an int-first and a String-first form, each ending (int, int, String)
     * after that first argument. IntTripleStringTask and StringIntStringPairTask match these
     * orders.
     */
    public static native void orderPayWithType(String str, int i, int i2, String str2);

    public static native void pullLaunchAppList(String str);

    public static native void pvpAdReport(int i);

    public static native void pvpBindWX(String str, String str2, String str3);

    public static native void pvpGameStart(String str);

    public static native void pvpLogin(String str, String str2, String str3);

    public static native void pvpReceiveAward(String str);

    public static native void pvpTicketReport(int i, int i2);

    public static native void pvpWithDraw(String str);

    public static native void pvpWithDrawList(int i, int i2);

    public static native void rankListUserData(String str, String str2);

    public static native boolean redeemEnable();

    public static native void replenishmentPayOrder();

    public static native void reportAbTestAction(String str);

    public static native void reportBalance(int i, int i2);

    public static native void reportIntegral(String str);

    public static native void reportUserData(String str);

    /**
     * The nine parameters put ints at positions three, seven and eight. Swapping an adjacent int
     * and String fails to compile, but swapping two Strings or the two adjacent ints does not, so
     * argument order must be checked by hand.
     */
    public static native void reportUserGameInfo(String str, String str2, int i, String str3, String str4, String str5, int i2, int i3, String str6);

    public static native void requestPermissions(String str);

    public static native void requestXyxConfig(String str);

    public static native void setALiYunUpData(String str);

    public static native void setAccountId(String str);

    public static native void setAuthForceClose(boolean z);

    public static native void setCommonParameter(String str);

    public static native void setConsumeOrderSwitch(boolean z);

    public static native void setDebug(boolean z);

    public static native void setDomainType(int i);

    public static native void setGameName(String str);

    public static native void setGameSystemUrl(String str);

    public static native void setGameSystemUrl(String str, String str2);

    public static native void setHideAdFlag(int i);

    public static native void setKeyEnable(boolean z);

    public static native void setLogFlag(boolean z);

    public static native void setNodeInfo(String str);

    public static native void setPayWxFirst();

    public static native void setPayZfbFirst();

    public static native void setSceneName(String str);

    public static native void setTjParameter(String str);

    public static native void setTrackArtifact(String str);

    public static native void share(String str);

    /**
     * share(String) and share(HashMap<String, String>) make share(null) ambiguous; cast the null
     * to select one.
     */
    public static native void share(HashMap<String, String> hashMap);

    public static native void shockPhone();

    /**
     * Takes a long; an int argument widens automatically, while a double argument needs an
     * explicit cast.
     */
    public static native void shockPhoneTime(long j);

    public static native void showMsgAD(String str, String str2);

    public static native void showPayFailDialog();

    public static native void showToast(String str);

    public static native void showYXDebugDialog();

    public static native void startLevel(String str);

    public static native void sumbitRankData(String str, int i, int i2, int i3, int i4);

    public static native void upLoadFile(String str, String str2);

    public static native void upScoreUserData(String str, String str2);

    public static native void updateADCfg();

    public static native void updateOrderState(String str);

    public static native void updateOrderStateV3(String str);

    public static native void updateWxInfoUserData(String str, String str2, String str3, String str4);

    public static native void useCDKey(String str);

    public static native String wordFilter(String str);

    public static native void wordFilterUpdate();

    public static native void xyxAdClickExposure(boolean z, String str);
}
