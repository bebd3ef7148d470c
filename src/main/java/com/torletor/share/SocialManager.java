/*
 * Declares a Java facade whose methods are all native, including the public operations, the
 * Activity lifecycle hooks and the nested task and callback methods, so their behavior lives
 * outside the Java code. The Java side keeps the state those methods can use: a static instance
 * slot, an agent list, an init flag, two callback lists, a volatile app id string and a type
 * number. Nested Runnable classes copy their constructor arguments into final fields, and nested
 * ResultCallback classes keep either their owning task or nothing. Every class, outer and nested,
 * has a static initializer that calls QyLhVLhmO.classes3Init0 with its own integer before any of
 * its members can run.
 */
package com.torletor.share;

import app.share.callback.ConfigHolder;
import app.share.callback.ResultCallback;
import app.share.callback.StatusListener;
import app.share.callback.StringCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.QyLhVLhmO;

import com.torletor.sdk.SocialSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Because every method here is native, changing a name, parameter list or return type also
 * requires a matching native implementation, or the call fails at runtime with
 * UnsatisfiedLinkError.
 */
public class SocialManager {

	static {
		// Runs once, when the JVM first initializes this class, so it finishes before getInstance
		// or any instance method can be reached; each nested class passes its own number in the
		// same way.
		QyLhVLhmO.classes3Init0(120);
	}

	/**
	 * Starts null and no Java statement here assigns it, so any value it gets comes from native
	 * code.
	 */
	private static SocialManager instance = null;
	/**
	 * Starts empty for each instance; ArrayList is not synchronized, so access from several
	 * threads needs outside coordination.
	 */
	private List<SocialSdk> agents = new ArrayList<SocialSdk>();
	
	/**
	 * Starts false, and no Java statement here changes it.
	 */
	private boolean inited = false;
	/**
	 * Has no initializer, so it stays null until native code assigns it, and readers must allow
	 * for null.
	 */
	private List<StatusListener> miniProgramCallbacks;
	/**
	 * Also null until assigned; once set, each write copies the backing array, so iterating
	 * callbacks while others register sees a stable snapshot instead of throwing
	 * ConcurrentModificationException.
	 */
	private CopyOnWriteArrayList<StringCallback> wxConfigCallbacks;
	/**
	 * volatile makes a write on one thread visible to reads on other threads without locking,
	 * though a read followed by a write is still not atomic.
	 */
	private volatile String wxAppid;
	private int loginType = 0;

	/**
	 * The braces create an anonymous ArrayList subclass with no added members; the list starts
	 * empty, and final stops the reference from being rebound but not its contents from changing.
	 */
	private static final List<String> keywords = new ArrayList<String>() {
	};

	public native void init();

	public native static SocialManager getInstance();

	private native void a();

	private native void a(Context c);

	private native void a(final String key);

	public native void setWxAppid(String appid);

	public native void activityOnActivityResult(Activity activity,
			int requestCode, int resultCode, Intent data);

	public native void activityOnConfigurationChanged(Activity activity,
			Configuration newConfig);

	public native void activityOnCreate(Activity activity);

	public native void activityOnDestroy(Activity activity);

	public native void activityOnNewIntent(Activity activity, Intent intent);

	public native void activityOnPause(Activity activity);

	public native void activityOnRestart(Activity activity);

	public native void activityOnResume(Activity activity);

	public native void activityOnSaveInstanceState(Activity activity,
			Bundle outState);

	public native void activityOnStop(Activity activity);

	/**
	 * Spelled with a lowercase o, unlike the other lifecycle hooks, so callers must use this exact
	 * name.
	 */
	public native void activityonStart(Activity activity);

	public native void askPeopleForSomething(int type,
			String[] permissions, String packageName, String promptMsg,
			int request_code);

	public native void updateUserInfo(final int value, final int fatherNBID);
	
	//登陆
	public native void login(int type_key);
	
	//登陆
	public native void login(int type_key, int type_value);
	
	//登陆
	public native void login(final int type_key, final ResultCallback callback);

	/**
	 * Its constructor drops the SocialManager it receives and the class has no fields, so onResult
	 * has no Java-side state to read.
	 */
	public static class LoginResultListener implements ResultCallback {

		static {
			QyLhVLhmO.classes3Init0(516);
		}

		public LoginResultListener(SocialManager manager) {
		}

		@Override
		public native void onResult(ConfigHolder config);
	}
	
	public native boolean isLogined(final int type_value); 
	
	public native HashMap<String, String> getLoginResult(final int type_value);
	
	public native HashMap<String, String> getUserInfo(final int type_value);
	
	public native void setUserInfo(final int type_value, final HashMap<String, String> map);
	
	//注销
	public native void logout(final int type_value);
	
	//打开APP
	public native void openApplication(int type_value);
	
	public native void openWxCustomer(String SCorpId, String URL, ResultCallback callback);

	public native boolean isSupportSocialAgent(int type);
	
	/**
	 * Both share and shareWithDialog come with and without a ResultCallback; among the share task
	 * classes, only ShareWithCallbackTask stores a callback.
	 */
	public native void shareWithDialog(HashMap<String, String> params,ResultCallback callback);
	
	public native void shareWithDialog(HashMap<String, String> params);
	
	public native void share(HashMap<String, String> params,ResultCallback callback);
	
	public native void share(HashMap<String, String> params);
	
	/**
	 * Returns a boxed Boolean, so assigning a null result to a primitive boolean throws
	 * NullPointerException.
	 */
	public native Boolean inviteEnable(HashMap<String, String> map);
	
	public native void invite(HashMap<String, String> map);

	public native SocialSdk getAgent(int type);

	public native SocialSdk getDefaultAgent();
	
	//打开小程序
	public native void launchMiniProgram(final int type_value,String id_value,String page_value);
	
	public native void launchPage(final int type_value,String id_value,String page_value);
	
	public native void registerMiniProgramCallbacks(final StatusListener cb);

	public native void registerWxConfigCallback(StringCallback cb);
	
	public native boolean isInited(final int type);
	
	//1小程序打开回调
		public native void dispatchLaunchMiniProgramResult(final int type, String msg, String result);

	//2app打开回调
		public native void dispatchLaunchAppResult(String msg, final int result, String paypack,String error);
	

	/**
	 * Copies both ints into final fields at construction, so a queued run later sees the values
	 * from when the task was built; the manager argument is not stored.
	 */
	public static class UpdateUserInfoTask implements Runnable {
		public final int type;
		public final int value;

		static {
			QyLhVLhmO.classes3Init0(332);
		}

		public UpdateUserInfoTask(SocialManager manager, int type2, int value2) {
			this.type = type2;
			this.value = value2;
		}

		@Override
		public native void run();

		/**
		 * Keeps its task, so onResult can reach that task's type and value.
		 */
		public static class UpdateUserInfoResultListener implements ResultCallback {
			public final UpdateUserInfoTask task;

			static {
				QyLhVLhmO.classes3Init0(317);
			}

			public UpdateUserInfoResultListener(UpdateUserInfoTask task) {
				this.task = task;
			}

			@Override
			public native void onResult(ConfigHolder config);
			
		}
	}

	/**
	 * Stores only the type; the manager argument is dropped.
	 */
	public static class LogoutTask implements Runnable {
		public final int type;

		static {
			QyLhVLhmO.classes3Init0(321);
		}

		public LogoutTask(SocialManager manager, int type) {
			this.type = type;
		}

		@Override
		public native void run();

		/**
		 * Keeps its LogoutTask, so the task's type is reachable from onResult.
		 */
		public static class LogoutResultListener implements ResultCallback {
			public final LogoutTask task;

			static {
				QyLhVLhmO.classes3Init0(302);
			}

			public LogoutResultListener(LogoutTask task) {
				this.task = task;
			}

			@Override
			public native void onResult(ConfigHolder config);
		}
	}

	
	/**
	 * Same shape as LoginWithCallbackTask, but its callback field is named callback rather than
	 * wrappedCallback.
	 */
	public static class LoginTask implements Runnable {
		public final ResultCallback callback;
		public final int type;

		static {
			QyLhVLhmO.classes3Init0(85);
		}

		public LoginTask(SocialManager manager, int type, ResultCallback callback) {
			this.type = type;
			this.callback = callback;
		}

		@Override
		public native void run();
	}

	public static class LoginWithCallbackTask implements Runnable {
		public final ResultCallback wrappedCallback;
		public final int type;

		static {
			QyLhVLhmO.classes3Init0(310);
		}

		public LoginWithCallbackTask(SocialManager manager, int type, ResultCallback callback) {
			this.type = type;
			this.wrappedCallback = callback;
		}

		@Override
		public native void run();
	}

	public static class GetUserInfoTask implements Runnable {
		public final int type;

		static {
			QyLhVLhmO.classes3Init0(608);
		}

		public GetUserInfoTask(SocialManager manager, int type) {
			this.type = type;
		}

		@Override
		public native void run();
	}

	public static class OpenApplicationTask implements Runnable {
		public final int type;

		static {
			QyLhVLhmO.classes3Init0(329);
		}

		public OpenApplicationTask(SocialManager manager, int type) {
			this.type = type;
		}
		@Override
		public native void run();
	}

	/**
	 * Maps wxCorpId to corpId and wxUrl to url; the callback is stored as given.
	 */
	public static class OpenWxCustomerTask implements Runnable {
		public final String corpId;
		public final String url;
		public final ResultCallback callback;

		static {
			QyLhVLhmO.classes3Init0(609);
		}

		public OpenWxCustomerTask(SocialManager manager, String wxCorpId, String wxUrl,
				ResultCallback callback) {
			this.corpId = wxCorpId;
			this.url = wxUrl;
			this.callback = callback;
		}

		@Override
		public native void run();
	}

	public static class ShareTask implements Runnable {
		/**
		 * The raw HashMap keeps the caller's map by reference, so changes the caller makes after
		 * construction are visible when run executes, and the raw type drops compile-time checks
		 * on keys and values.
		 */
		public final HashMap params;

		static {
			QyLhVLhmO.classes3Init0(450);
		}

		public ShareTask(SocialManager manager, HashMap params) {
			this.params = params;
		}

		@Override
		public native void run();

		/**
		 * Its constructor ignores the ShareTask it receives, so onResult cannot reach the task's
		 * params.
		 */
		public static class ShareResultListener implements ResultCallback {

			static {
				QyLhVLhmO.classes3Init0(125);
			}

			public ShareResultListener(ShareTask task) {
			}

			@Override
			public native void onResult(ConfigHolder config);
		}
	}

	/**
	 * The public share and shareWithDialog methods that take a callback pass HashMap<String,
	 * String>, while these fields are raw HashMap, so any map type can be stored here.
	 */
	public static class ShareWithCallbackTask implements Runnable {
		public final HashMap params;
		public final ResultCallback callback;

		static {
			QyLhVLhmO.classes3Init0(181);
		}

		public ShareWithCallbackTask(SocialManager manager, HashMap params, ResultCallback callback) {
			this.params = params;
			this.callback = callback;
		}

		@Override
		public native void run();
		
	}

	public static class ShareWithDialogTask implements Runnable {
		public final HashMap params;

		static {
			QyLhVLhmO.classes3Init0(279);
		}

		public ShareWithDialogTask(SocialManager manager, HashMap params) {
			this.params = params;
		}

		@Override
		public native void run();

		/**
		 * Like ShareResultListener, it receives its task but keeps no reference to it.
		 */
		public static class ShareWithDialogResultListener implements ResultCallback {

			static {
				QyLhVLhmO.classes3Init0(506);
			}

			public ShareWithDialogResultListener(ShareWithDialogTask task) {
			}

			@Override
			public native void onResult(ConfigHolder config);
		}
	}

	/**
	 * Holds a callback even though the public invite method takes none.
	 */
	public static class InviteTask implements Runnable {
		public final HashMap params;
		public final ResultCallback callback;

		static {
			QyLhVLhmO.classes3Init0(8);
		}

		public InviteTask(SocialManager manager, HashMap params, ResultCallback callback) {
			this.params = params;
			this.callback = callback;
		}

		@Override
		public native void run();
	}

	public static class InviteCheckTask implements Runnable {
		public final HashMap params;

		static {
			QyLhVLhmO.classes3Init0(164);
		}

		public InviteCheckTask(SocialManager manager, HashMap params2) {
			this.params = params2;
		}

		@Override
		public native void run();

		/**
		 * Keeps nothing from its InviteCheckTask, so onResult has no path to the params being
		 * checked.
		 */
		public static class InviteCheckResultListener implements ResultCallback {

			static {
				QyLhVLhmO.classes3Init0(336);
			}

			public InviteCheckResultListener(InviteCheckTask task) {
			}

			@Override
			public native void onResult(ConfigHolder config);
		}
	}

	public static class AgentSetupTask implements Runnable {
		public final SocialSdk agent;
		public final String key;
		public final SocialManager manager;

		static {
			QyLhVLhmO.classes3Init0(362);
		}

		/**
		 * Parameter names cross over: the SocialManager parameter named agent goes into manager,
		 * and the SocialSdk named record goes into the agent field, so new AgentSetupTask(m, "k",
		 * s) gives manager m, key "k" and agent s.
		 */
		public AgentSetupTask(SocialManager agent, String key, SocialSdk record) {
			this.manager = agent;
			this.key = key;
			this.agent = record;
		}

		@Override
		public native void run();
	}

	public static class LaunchPageTask implements Runnable {
		public final int pageCode;
		public final int pageType;

		static {
			QyLhVLhmO.classes3Init0(488);
		}

		/**
		 * Both fields are ints, while launchPage takes String ids and pages; for example new
		 * LaunchPageTask(m, 2, 5) gives pageType 2 and pageCode 5.
		 */
		public LaunchPageTask(SocialManager manager, int type, int id) {
			this.pageType = type;
			this.pageCode = id;
		}
		
		@Override
		public native void run();

		public static class LaunchPageResultListener implements ResultCallback {
			public final LaunchPageTask task;

			static {
				QyLhVLhmO.classes3Init0(510);
			}

			public LaunchPageResultListener(LaunchPageTask task2) {
				this.task = task2;
			}

			@Override
			public native void onResult(ConfigHolder config);
		}

		/**
		 * Holds the same kind of task reference as LaunchPageResultListener, so both callbacks can
		 * read one task's pageType and pageCode.
		 */
		public static class LaunchPageResultForwarder implements ResultCallback {
			public final LaunchPageTask task;

			static {
				QyLhVLhmO.classes3Init0(260);
			}

			public LaunchPageResultForwarder(LaunchPageTask task) {
				this.task = task;
			}

			@Override
			public native void onResult(ConfigHolder config);
		}
	}
}
