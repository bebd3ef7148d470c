/*
 * Drives the account SDK through VivoUnionSDK's public calls (login, pay, exit, authentication)
 * and through WebPage, the page the web client hosts, and checks what reaches the game's
 * callbacks. The client is loaded once per class: setUp runs the load only on its first run,
 * guarded by the static clientLoaded flag, and the static initEvents list keeps the ready report
 * for every later test. SDK work moves between the main looper and other threads, so tests wait
 * with await, which checks a condition, or settle, which runs a fixed spell; both idle the looper
 * between short sleeps.
 */
package com.vivo.unionsdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.cache.ConfigCacheManager;
import com.vivo.unionsdk.client.FallbackSdk;
import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.client.loader.ClientConnector;
import com.vivo.unionsdk.client.loader.ClientInitListener;
import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;
import com.vivo.unionsdk.net.WebPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The account SDK's jobs as the game calls them through VivoUnionSDK. No service app is
 * installed, so the loader hands out the web client (FallbackSdk).
 */
@RunWith(RobolectricTestRunner.class)
public class VivoUnionSDKTest {
    private static final String APP_ID = "105123456";
    /**
     * Synchronized because the init callback may add to it on a different thread from the one
     * await reads it on.
     */
    private static final List<String> initEvents = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Static because JUnit creates a new instance for each test, and the client must be loaded
     * only once.
     */
    private static boolean clientLoaded;

    private Application app;
    private Activity activity;

    /**
     * Runs up to 500 rounds of idle and a 10 ms sleep, about five seconds, and returns quietly on
     * timeout. The final idle also runs main-thread work queued by the last step.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the queued calls and their worker steps run. */
    static void settle() throws InterruptedException {
        // Always runs 30 rounds, about 300 ms, with no condition. It suits calls whose expected
        // effect is that nothing happens.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static VivoConfigInfo config() {
        VivoConfigInfo info = new VivoConfigInfo();
        info.setInitCallback(new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                initEvents.add("ready");
            }
        });
        return info;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).create().start().resume().get();
        if (!clientLoaded) {
            clientLoaded = true;
            final VivoConfigInfo info = config();
            // The interface-name check that opens init compares with hidden strings: it refuses here.
            assertThrows(RuntimeException.class, () -> VivoUnionSDK.initSdk(app, APP_ID, false, info));
            // What initialize does after that check: load the client and start it.
            ActivityInfoRegistry registry = ActivityInfoRegistry.getInstance();
            // Same order as initialize: the config cache is opened first, then the connector loads
            // the client.
            ConfigCacheManager.getInstance().init(app);
            ClientConnector connector = new ClientConnector();
            // The listener gets the registry and connector, where the loaded client ends up, and
            // the config whose init callback adds "ready".
            connector.load(app, new ClientInitListener(registry, connector, new StabilityRecorder.InitTiming(),
                System.currentTimeMillis(), app, APP_ID, info), info.getAppType());
            // Blocks for up to about five seconds until the init callback has fired.
            await(() -> !initEvents.isEmpty());
        }
    }

    @Test
    public void initReachesTheWebClientAndReportsReady() {
        // Exactly one ready entry, because the guarded setUp ran the load only once.
        assertEquals(Collections.singletonList("ready"), initEvents);
        assertTrue(ActivityInfoRegistry.getSdkClient(ActivityInfoRegistry.getInstance()) instanceof FallbackSdk);
    }

    @Test
    public void loginOpensNoPageWhileItsAddressIsHiddenAndAClosedLoginPageCancels() throws Exception {
        final List<String> events = new ArrayList<String>();
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                events.add("login");
            }

            @Override
            public void onVivoAccountLogout(int reason) {
                events.add("logout");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        });
        VivoUnionSDK.login(activity);
        settle();
        // Nothing was started on the application, so login opened no page.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The web login page (mode 0, its keys hidden), hosted here, closes without a login.
        WebPage page = new WebPage(activity, Collections.singletonMap("", "0"));
        page.onCreate();
        // a link to a host that is not trusted is not followed
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView webView = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // A true result from shouldOverrideUrlLoading means the WebView does not load that address
        // itself.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example/"));
        // Destroying the page without a login is what reports cancel to the callback registered
        // above.
        page.onDestroy();
        // Only cancel was reported: neither login nor logout.
        assertEquals(Collections.singletonList("cancel"), events);
    }

    /**
     * Builds a GET request for an image on the login host. mainFrame decides whether the request
     * counts as the page itself.
     */
    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://login.example/a.png"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void aFailedImageLeavesTheLoginPageAndAFailedPageShowsItsMessage() throws Exception {
        WebPage page = new WebPage(activity, Collections.singletonMap("", "0"));
        page.onCreate();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView webView = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        View message = ReflectionHelpers.getField(page, "messageView");
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "no host"; }
        };

        // A failed subresource leaves the message hidden, so the login page stays shown.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request(false), error);
        assertEquals(View.GONE, message.getVisibility());
        // The same error on the main frame brings up the message view.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request(true), error);
        assertEquals(View.VISIBLE, message.getVisibility());
        page.onDestroy();
    }

    @Test
    public void aWebLoginHandsTheGameNameOpenIdAndTokenInTheCallbacksOrder() throws Exception {
        final List<String> logins = new ArrayList<String>();
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                logins.add(userName + "/" + openId + "/" + authToken);
            }

            @Override
            public void onVivoAccountLogout(int reason) {
            }

            @Override
            public void onVivoAccountLoginCancel() {
            }
        });
        // Lets the queued callback registration finish before the login result is sent.
        settle();
        com.vivo.sdkplugin.account.PayParams account = new com.vivo.sdkplugin.account.PayParams();
        account.setUserName("player");
        account.setOpenId("open-1");
        account.setToken("token-1");
        // What the login page's bridge hands on once the account site has logged the player in.
        com.vivo.unionsdk.core.AccountManager.getInstance().notifyLoginResult(0, account, -1);
        // The fields arrive in the callback's argument order: user name, open ID, token.
        assertEquals(Collections.singletonList("player/open-1/token-1"), logins);
    }

    @Test
    public void paymentWithoutAccountReportsCancelWhenThePayPageCloses() throws Exception {
        final List<Integer> codes = new ArrayList<Integer>();
        final List<OrderResultInfo> infos = new ArrayList<OrderResultInfo>();
        VivoPayInfo payInfo = new VivoPayInfo.Builder().setAppId(APP_ID).setCpOrderNo("cp-1")
            .setOrderAmount("600").setProductName("gems").build();
        VivoUnionSDK.payV2(activity, payInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo info) {
                codes.add(resultCode);
                infos.add(info);
            }
        });
        settle();
        // While the pay page is open, no result has been reported yet.
        assertTrue(codes.isEmpty());

        WebPage page = new WebPage(activity, Collections.singletonMap("", "1"));
        page.onCreate();
        page.onDestroy();
        // Closing the page without paying reports code -1 once.
        assertEquals(Collections.singletonList(-1), codes);
        // The result info carries the game's own order number back.
        assertEquals("cp-1", infos.get(0).getCpOrderNumber());
    }

    @Test
    public void exitDialogButtonsReachTheExitCallback() throws Exception {
        final List<String> events = new ArrayList<String>();
        VivoExitCallback callback = new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                events.add("confirm");
            }

            @Override
            public void onExitCancel() {
                events.add("cancel");
            }
        };
        VivoUnionSDK.exit(activity, callback);
        // The dialog appears on a later main-looper turn, so the test waits until one exists.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button must reach onExitCancel.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        VivoUnionSDK.exit(activity, callback);
        // Waits for a new dialog object, so the one just dismissed is not reused.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        // The positive button must reach onExitConfirm.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both events arrive in click order, each exactly once.
        assertEquals(java.util.Arrays.asList("cancel", "confirm"), events);
    }

    @Test
    public void authenticationWithoutServiceAppStopsAtTheSessionCheckWithoutAVerdict() throws Exception {
        final List<Integer> results = new ArrayList<Integer>();
        VivoUnionSDK.doAuthentication(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                results.add(0);
            }

            @Override
            public void verifyFailed(int errorCode) {
                results.add(errorCode);
            }
        }, activity, "game-token");
        settle();
        // The parameter check lets it through (its error texts are hidden, so none is set); the
        // session check finds no service app and opens the service app's page instead.
        assertTrue(results.isEmpty());
        android.content.Intent jump = shadowOf(activity).getNextStartedActivity();
        // The started component belongs to the game's own package.
        assertEquals(activity.getPackageName(), jump.getComponent().getPackageName());
    }
}
