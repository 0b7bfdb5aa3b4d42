/*
 * Receives calls from page JavaScript, most taking a JSON string, and turns them into actions on
 * the presenter's fragment, an API client, preferences or analytics. Most methods share one shape:
 * log the call, reject null or empty JSON, reject a wrong presenter, then parse inside a try whose
 * catch logs any exception with errorPrefix. Android calls JavascriptInterface methods on a
 * background thread. For that reason, several view updates are posted to the main Looper as
 * DialogRunnable, BadgeRunnable or DispatchRunnable tasks 0 and 1, which read presenter back
 * through this connector.
 */
package app.webbridge;

import api.ApiClient;

import handler.AuthErrorHandler;

import app.model.CustomerNameRequest;

import provider.ActivityProvider;

import auth.AuthFailureHandler;
import auth.AuthPresenter;
import auth.AuthSuccessHandler;

import app.mypage.MyPageModel;
import app.storage.AppConfig;
import app.webview.ContentsWebFragment;
import app.webview.WebPresenter;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.JavascriptInterface;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.co.galmetra.tbc_app.common.api.login.LoginApi;
import jp.co.galmetra.tbc_app.mypage.MyPageActivity;

import org.json.JSONObject;

import timber.log.Timber;

// Bridge exposed to web content; each call checks the attached presenter's type before acting.
public final class JsConnector {
	
	/**
	 * Set once and never null; its type decides which methods act: WebPresenter, AuthPresenter or
	 * MyPageModel.
	 */
	public final Object presenter;
	/**
	 * Starts every rejection and exception log, e.g. "JS Connector Error : JSON is Empty".
	 */
	public final String errorPrefix;

	public JsConnector(Object presenter) {
		Intrinsics.checkNotNullParameter(presenter, "presenter");
		this.presenter = presenter;
		this.errorPrefix = "JS Connector Error :";
	}
	
	@JavascriptInterface
	public final void alertLatestVersion() {
		Timber.Tree logTree = Timber.Forest;
		
		logTree.d("Kicked alertLatestVersion");
		// Only WebPresenter or AuthPresenter pass; the first match shows its own fragment's dialog
		// and returns, so the AuthPresenter test is reached only for a non-WebPresenter.
		if (!(presenter instanceof WebPresenter) && !(presenter instanceof AuthPresenter)) {
			logTree.d(errorPrefix + " Incorrect Presenter");
			return;
		}
		
		if (presenter instanceof WebPresenter) {
			((WebPresenter) presenter).fragment.showLatestVersionDialog();
			return;
		}
		
		if (presenter instanceof AuthPresenter) {
			((AuthPresenter) presenter).fragment.showLatestVersionDialog();
		}
	}
	
	@JavascriptInterface
	public final void callPhone(String json) {
		Timber.Tree logTree = Timber.Forest;
		
		logTree.d("Kicked callPhone");
		// Here the empty check comes before the presenter check, so with both wrong only the JSON
		// message is logged.
		if (json == null || json.length() == 0) {
			logTree.d(errorPrefix + " JSON is Empty");
			return;
		}
		
		if (!(presenter instanceof WebPresenter) && !(presenter instanceof AuthPresenter)) {
			logTree.d(errorPrefix + " Incorrect Presenter");
			return;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A missing telNum throws JSONException, logged by the catch; e.g. {"telNum":"123"}
			// dials 123 through whichever fragment the presenter holds.
			String telNum = jsonObject.getString("telNum");
			if (presenter instanceof WebPresenter) {
				WebPresenter webPresenter = (WebPresenter) presenter;
				Intrinsics.checkNotNull(telNum);
				ContentsWebFragment contentsFragment = webPresenter.fragment;
				contentsFragment.dialPhone(telNum);
			} else if (presenter instanceof AuthPresenter) {
				AuthPresenter authPresenter = (AuthPresenter) presenter;
				Intrinsics.checkNotNull(telNum);
				authPresenter.fragment.dialPhone(telNum);
			}
		} catch (Exception e) {
			Timber.e(errorPrefix + " " + e);
		}
	}
	
	@JavascriptInterface
	public final void callTransitMyPage(String json) {
		Timber.Tree logTree = Timber.Forest;

		logTree.d("Kicked callTransitMyPage");
		// Unlike most methods, the presenter is checked before the JSON, so a wrong presenter with
		// empty JSON logs Incorrect Presenter.
		if (!(presenter instanceof WebPresenter)) {
			logTree.d(errorPrefix + " Incorrect Presenter");
			return;
		}

		if (json == null || json.length() == 0) {
			logTree.d(errorPrefix + " JSON is Empty");
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(json);
			boolean reservationFlag = jsonObject.getBoolean("reservationFlg");
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ActivityProvider.getInstance());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			Intrinsics.checkNotNullExpressionValue(editor, "edit(...)");
			// The flag is stored under javascriptTransitMyPageInfo in the default preferences;
			// commit writes synchronously, so it is saved before MyPageActivity is started.
			editor.putBoolean("javascriptTransitMyPageInfo", reservationFlag);
			editor.commit();

			ContentsWebFragment contentsFragment = ((WebPresenter) presenter).fragment;

			Intent intent = new Intent(ActivityProvider.getInstance().getApplicationContext(), MyPageActivity.class);
			// setFlags replaces all flags, leaving only NO_ANIMATION, so the activity opens
			// without a transition.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			contentsFragment.startActivity(intent);
		} catch (Exception e) {
			Timber.e(errorPrefix + " " + e);
		}
	}
	
	@JavascriptInterface
	public final void changeEmail() {
		Timber.Tree logTree = Timber.Forest;
		
		logTree.d("Kicked changeEmail");
		if (!(presenter instanceof MyPageModel)) {
			logTree.d(errorPrefix + " Incorrect Presenter");
			return;
		}
		
		// Takes no JSON; the presenter check is the only guard before DialogRunnable mode 0 shows
		// the email-changed dialog.
		new Handler(Looper.getMainLooper()).post(new DialogRunnable(this, 0));
	}
	
	@JavascriptInterface
	public final void changePassword(String json) {
		Timber.Tree logTree = Timber.Forest;
		
		logTree.d("Kicked changePassword");
		if (json == null || json.length() == 0) {
			logTree.d(errorPrefix + " JSON is Empty");
			return;
		}
		
		if (!(presenter instanceof MyPageModel)) {
			logTree.d(errorPrefix + " Incorrect Presenter");
			return;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			// userToken is the only key read; if it is missing, an exception is thrown before any
			// request is built.
			String userToken = jsonObject.getString("userToken");
			MyPageModel myPageModel = (MyPageModel) this.presenter;
			Intrinsics.checkNotNull(userToken);
			ApiClient apiClient = new ApiClient(myPageModel.sharedPreference);
			CustomerNameRequest updateRequest = new CustomerNameRequest();
			updateRequest.userToken = userToken;
			
			// The result only decides the success log; the password-changed dialog (mode 1) is
			// posted either way, but an exception from updateCustomer skips it.
			boolean isSuccessful = apiClient.updateCustomer(updateRequest);
			if (isSuccessful) {
				logTree.d("Success setUserTokenFromJS");
			}
			
			new Handler(Looper.getMainLooper()).post(new DialogRunnable(this, 1));
		} catch (Exception e) {
			Timber.e(errorPrefix + " " + e);
		}
	}
	
	@JavascriptInterface
	public final void dispModalSalonAccessMap(String json) {
		Timber.Tree logTree = Timber.Forest;
		
		logTree.d("Kicked dispModalSalonAccessMap");
		if (json == null || json.length() == 0) {
			logTree.d(errorPrefix + " JSON is Empty");
			return;
		}
		
		if (!(presenter instanceof WebPresenter)) {
			logTree.d(errorPrefix + " Incorrect Presenter");
			return;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			// Both values go on as strings; brand is parsed to an int only when DispatchRunnable
			// task 1 runs on the main thread.
			String brand = jsonObject.getString("brand");
			
			new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, code, brand, 1));
		} catch (Exception e) {
			Timber.e(errorPrefix + " " + e);
		}
	}
	
	@JavascriptInterface
	public final void getAuthInfo(String json) {
		Timber.Tree logTree = Timber.Forest;
		
		logTree.d("Kicked getAuthInfo");
		if (json == null || json.length() == 0) {
			logTree.d(errorPrefix + " JSON is Empty");
			return;
		}
		
		if (!(presenter instanceof AuthPresenter)) {
			logTree.d(errorPrefix + " Incorrect Presenter");
			return;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			
			// All four keys are required; a missing one throws, nothing is saved, and the return
			// below skips the login.
			String customerId = jsonObject.getString("customer_id");
			String memberNo = jsonObject.getString("member_no");
			String name = jsonObject.getString("name");
			String userToken = jsonObject.getString("user_token");
			
			AuthPresenter authPresenter = (AuthPresenter) this.presenter;
			Intrinsics.checkNotNull(customerId);
			Intrinsics.checkNotNull(memberNo);
			Intrinsics.checkNotNull(name);
			Intrinsics.checkNotNull(userToken);

			authPresenter.saveAuthInfo(customerId, memberNo, name, userToken);

			logTree.d("Success Kicked getAuthInfo");
		} catch (Exception e) {
			Timber.e(errorPrefix + " " + e);
			return;
		}

		// The login runs only after a successful save and lies outside the try, so exceptions from
		// here on are not caught by this method.
		AuthPresenter authPresenter = (AuthPresenter) this.presenter;
		Intrinsics.checkNotNullParameter(authPresenter.sharedPreference, "sharedPreference");
		// The login data is read back through AppConfig.loadCustomerInfo, not taken from the JSON
		// just parsed; a null result means no login is attempted.
		CustomerNameRequest customer = AppConfig.loadCustomerInfo();
		if (customer != null) {
			String userToken = customer.userToken;
			String customerId = customer.customerId;
			LoginApi.LoginRequestDataSet requestDataSet = new LoginApi.LoginRequestDataSet(userToken, customerId, 1);
			
			AuthSuccessHandler authSuccessHandler = new AuthSuccessHandler(authPresenter, requestDataSet, 0);
			AuthFailureHandler authFailureHandler = new AuthFailureHandler(0, authPresenter);
			AuthErrorHandler authErrorHandler = new AuthErrorHandler(1, authPresenter);

			// The same request data set goes to both asyncLogin and the success handler.
			authPresenter.loginApi.asyncLogin(requestDataSet, authSuccessHandler, authFailureHandler, authErrorHandler);
		}
	}

	@JavascriptInterface
	public final void getNewArticleNum(String json) {
		Timber.Tree logTree = Timber.Forest;
		
		logTree.d("Kicked getNewArticleNum");
		if (json == null || json.length() == 0) {
			logTree.d(errorPrefix + " JSON is Empty");
			return;
		}
		
		if (!(presenter instanceof WebPresenter)) {
			logTree.d(errorPrefix + " Incorrect Presenter");
			return;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			// getInt throws when newArticleNum is missing or cannot be read as an int, and then no
			// badge is posted.
			int newArticleNum = jsonObject.getInt("newArticleNum");
			
			new Handler(Looper.getMainLooper()).post(new BadgeRunnable(this, newArticleNum));
		} catch (Exception e) {
			Timber.e(errorPrefix + " " + e);
		}
	}
	
	@JavascriptInterface
	public final void getUnreadInfoOfNewsAndCoupon(String json) {
		Timber.Tree logTree = Timber.Forest;
		
		logTree.d("Kicked getUnreadInfoOfNewsAndCoupon");
		if (json == null || json.length() == 0) {
			logTree.d(errorPrefix + " JSON is Empty");
			return;
		}
		
		if (!(presenter instanceof WebPresenter)) {
			logTree.d(errorPrefix + " Incorrect Presenter");
			return;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			// isNull is true for a missing key or JSON null, giving a null Boolean instead of an
			// exception; e.g. {"isUnreadNews":true} posts task 0 with true and null.
			Boolean isUnreadNews = jsonObject.isNull("isUnreadNews") ? null : Boolean.valueOf(jsonObject.getBoolean("isUnreadNews"));
			Boolean isUnreadCoupon = jsonObject.isNull("isUnreadCoupon") ? null : Boolean.valueOf(jsonObject.getBoolean("isUnreadCoupon"));
			new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, isUnreadNews, isUnreadCoupon, 0));
		} catch (Exception e) {
			Timber.e(errorPrefix + " " + e);
		}
	}
	
	@JavascriptInterface
	public final void logEvent(String json) {
		Timber.Tree logTree = Timber.Forest;
		
		logTree.d("Kicked logEvent");
		if (json == null || json.length() == 0) {
			logTree.d(errorPrefix + " JSON is Empty");
			return;
		}
		
		// The only method open to all three presenter types.
		if (!(presenter instanceof WebPresenter) && !(presenter instanceof AuthPresenter) && !(presenter instanceof MyPageModel)) {
			logTree.d(errorPrefix + " Incorrect Presenter");
			return;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			
			String eventName = jsonObject.getString("eventName");
			String itemId = jsonObject.getString("itemId");
			String itemName = jsonObject.getString("itemName");
			
			Intrinsics.checkNotNull(eventName);
			Intrinsics.checkNotNull(itemId);
			Intrinsics.checkNotNull(itemName);
			
			Bundle bundle = new Bundle();
			// Only itemId and itemName go into the bundle, under item_id and item_name; eventName
			// names the event itself.
			bundle.putString("item_id", itemId);
			bundle.putString("item_name", itemName);
			
			FirebaseAnalytics firebaseAnalytics = ActivityProvider.getInstance().firebaseAnalytics;
			// If firebaseAnalytics is unset, the Kotlin helper throws
			// UninitializedPropertyAccessException, so throw null is never reached; the catch
			// below logs it and no event is sent.
			if (firebaseAnalytics != null) {
				firebaseAnalytics.logEvent(eventName, bundle);
				logTree.d("Success Kicked logEvent");
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
				throw null;
			}
		} catch (Exception e) {
			Timber.e(errorPrefix + " " + e);
		}
	}
	
	@JavascriptInterface
	public final void needLogin(String json) {
		Timber.Tree logTree = Timber.Forest;
		
		logTree.d("Kicked needLogin");
		if (json == null || json.length() == 0) {
			logTree.d(errorPrefix + " JSON is Empty");
			return;
		}
		
		if (!(presenter instanceof WebPresenter)) {
			logTree.d(errorPrefix + " Incorrect Presenter");
			return;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			// The url key is required and is passed unchanged to openLoginUrl.
			String url = jsonObject.getString("url");
			
			WebPresenter webPresenter = (WebPresenter) presenter;
			Intrinsics.checkNotNull(url);
			webPresenter.openLoginUrl(url);
		} catch (Exception e) {
			Timber.e(errorPrefix + " " + e);
		}
	}
}
