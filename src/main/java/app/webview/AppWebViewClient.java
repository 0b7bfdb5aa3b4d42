/*
 * Handles WebView page events for three screens chosen by mode: 0 for the contents screen, 1 for
 * login and 2 for my page. Each screen's constructor sets its mode. Navigation goes through
 * shouldOverrideUrlLoading to a mode-specific handler. That handler keeps site pages in the
 * WebView and passes other URLs to the fragment to open externally. onPageStarted logs an
 * analytics view and shows the progress view, which hideLoadingView hides when the page finishes.
 * In mode 0, onPageFinished also fills the inquiry page with the customer name and decides whether
 * to show the push-notification reminder.
 */
package app.webview;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.action.BaseActivity;
import app.action.ExternalActionFragment;
import app.analytics.AnalyticsItem;
import app.analytics.AnalyticsItems;
import app.crypto.StringCrypto;
import app.login.LoginFragment;
import app.login.binding.LoginBinding;
import app.model.CustomerNameRequest;
import app.model.PushRemind;
import app.mypage.MyPageFragment;
import databinding.MyPageBinding;
import util.EqualsUrlKt;
import util.PreferenceProvider;
import provider.ActivityProvider;
import app.storage.AppConfig;
import app.webbridge.DispatchRunnable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;

import jp.co.galmetra.tbc_app.common.TbcApplication;
import jp.co.galmetra.tbc_app.common.view.WebErrorView;

import org.json.JSONObject;

import timber.log.Timber;

import androidx.core.app.NotificationManagerCompat;
import kotlin.jvm.internal.Intrinsics;

public final class AppWebViewClient extends WebViewClient {
    /**
     * The same fragment as webViewFragment, cast back in each handler to the concrete screen the
     * mode names.
     */
    public ExternalActionFragment fragment;

    
    public final ExternalActionFragment webViewFragment;

    
    public final View progressView;

    
    public final WebErrorView errorView;

    /**
     * Read by every callback to pick screen behavior; the three-argument constructor alone leaves
     * it at 0.
     */
    public int mode;

    public AppWebViewClient(ContentsWebFragment contentsWebViewFragment) {
        this(contentsWebViewFragment, contentsWebViewFragment.getBinding().binding.progress, contentsWebViewFragment.getBinding().binding.errorView);
        Intrinsics.checkNotNullParameter(contentsWebViewFragment, "contentsWebViewFragment");
        this.mode = 0;
        this.fragment = contentsWebViewFragment;
    }

    public AppWebViewClient(MyPageFragment myPageFragment) {
        // My page uses its login area as the progress view and has no error view, so its load
        // errors take their own branch in onReceivedError.
        this(myPageFragment, (ConstraintLayout) ((MyPageBinding) myPageFragment.getBinding().content).loginArea.content, null);
        Intrinsics.checkNotNullParameter(myPageFragment, "myPageFragment");
        this.mode = 2;
        this.fragment = myPageFragment;
    }

    public AppWebViewClient(ExternalActionFragment webViewFragment, View progressView, WebErrorView errorView) {
        Intrinsics.checkNotNullParameter(webViewFragment, "webViewFragment");
        this.webViewFragment = webViewFragment;
        this.progressView = progressView;
        this.errorView = errorView;
    }

    /**
     * URLs under the site prefix load in this WebView unless they are in its contents section;
     * those and all other URLs go to my page to open externally.
     */
    public void handleExternalUrl(WebView webView, String url) {
        if (url.startsWith("https://app.salon.example/") && !url.startsWith("https://app.salon.example/contents/")) {
            PreferenceProvider.loadUrl(webView, url);
            return;
        }
        ((MyPageFragment) this.fragment).openExternalUrl(url);
        Timber.d("外部URL遷移：".concat(url));
    }

    /**
     * Uses the same split as handleExternalUrl, but the contents fragment loads site pages itself.
     */
    public void handleExternalUrlInFragment(String url) {
        ContentsWebFragment contentsFragment = (ContentsWebFragment) this.fragment;
        if (url.startsWith("https://app.salon.example/") && !url.startsWith("https://app.salon.example/contents/")) {
            contentsFragment.loadUrl(url);
            return;
        }
        contentsFragment.openExternalUrl(url);
        Timber.d("外部URL遷移：".concat(url));
    }

    /**
     * Returns false for site pages so the WebView loads them itself, and true once any other URL
     * has been handed to the login screen.
     */
    public boolean handleExternalUrlForLogin(String url) {
        if (url.startsWith("https://app.salon.example/") && !url.startsWith("https://app.salon.example/contents/")) {
            return false;
        }
        ((LoginFragment) this.fragment).openExternalUrl(url);
        Timber.d("外部URL遷移：".concat(url));
        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Only mode 0 does more than hide the progress view.
        switch (this.mode) {
            case 0:
                {
                    hideLoadingView(webView, url);
                    Intrinsics.checkNotNull(url);
                    boolean isInquiryPage = EqualsUrlKt.equalsUrl(url, "https://app.salon.example/inquiry/index");
                    ContentsWebFragment contentsFragment = (ContentsWebFragment) this.fragment;
                    // On the inquiry page the stored customer name is sent into the page; a
                    // missing record or name sends an empty string.
                    if (isInquiryPage && webView != null) {
                        WebPresenter jsBridge = contentsFragment.jsBridge;
                        Intrinsics.checkNotNullParameter(jsBridge.sharedPreference, "sharedPreference");
                        CustomerNameRequest customer = AppConfig.loadCustomerInfo();
                        String customerName;
                        if (customer == null || (customerName = customer.name) == null) {
                            customerName = "";
                        }
                        // The name is passed as a quoted JavaScript string literal
                        webView.loadUrl("javascript:setName(" + JSONObject.quote(customerName) + ");");
                    }
                    PushRemind remind = null;
                    // When the application's ready flag is set, the current date is stored and no
                    // reminder shows. Off the top page, or with notifications enabled, nothing
                    // happens. Otherwise the reminder shows unless the stored date falls within
                    // the last 120 days.
                    if (TbcApplication.isReady) {
                        Timber.d("*** isShowRemind:LOGGED IN BY LOGIN VIEW. false ***");
                        PushRemind newRemind = new PushRemind();
                        newRemind.a = null;
                        newRemind.a = new Date();
                        SharedPreferences.Editor edit = PreferenceProvider.getPreferences(ActivityProvider.getInstance()).edit();
                        Intrinsics.checkNotNullExpressionValue(edit, "edit(...)");
                        String json = new Gson().toJson(newRemind);
                        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
                        // The record is PushRemind as JSON passed through StringCrypto; the
                        // read path below decodes it the same way.
                        edit.putString("pushRemind", StringCrypto.encrypt(json));
                        // commit writes synchronously, so the new record is saved before this
                        // method returns.
                        edit.commit();
                    } else if (!EqualsUrlKt.equalsUrl(url, "https://app.salon.example/toppage")) {
                        Timber.d("*** isShowRemind:NOT HOME URL. false ***");
                    } else {
                        BaseActivity activity = ActivityProvider.getInstance();
                        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                            Timber.d("*** isShowRemind:PUSH ON. false ***");
                        } else {
                            try {
                                // Any failure while reading, decoding or parsing leaves remind
                                // null, which is handled like no record and shows the reminder.
                                String stored = PreferenceProvider.getPreferences(ActivityProvider.getInstance()).getString("pushRemind", null);
                                if (stored != null) {
                                    Gson gson = new Gson();
                                    remind = gson.fromJson(StringCrypto.decrypt(stored), PushRemind.class);
                                }
                            } catch (Exception exception) {
                                // Unreadable stored data is treated as missing
                            }
                            if (remind == null) {
                                Timber.d("*** isShowRemind:NO DATA. true ***");
                            } else {
                                Date date = remind.a;
                                if (date == null) {
                                    Timber.d("*** isShowRemind:NO lastShowDate DATA. true ***");
                                } else {
                                    // For example, a date stored 30 days ago is after the cutoff
                                    // and returns without showing, while one stored 200 days ago
                                    // falls through and shows.
                                    Calendar cutoff = Calendar.getInstance();
                                    cutoff.setTime(new Date());
                                    cutoff.add(Calendar.DATE, -120);
                                    if (date.after(cutoff.getTime())) {
                                        Timber.d("*** isShowRemind:lastShowDate NOT BEFORE REMIND LIMIT. false ***");
                                        return;
                                    }
                                    Timber.d("*** isShowRemind:ELSE. true ***");
                                }
                            }
                            // Reached when there is no record, no date or a date older than the
                            // cutoff.
                            contentsFragment.getBinding().binding.pushRemind.root.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                }
            default:
                hideLoadingView(webView, url);
                return;
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        if (url == null) {
            url = "";
        }
        // Only URLs listed in AnalyticsItems log a view_item event, carrying that entry's id and
        // name.
        AnalyticsItem item = AnalyticsItems.byUrl.get(url);
        if (item == null) {
            Timber.d("invalid analytics url");
        } else {
            String itemId = item.itemId;
            String itemName = item.itemName;
            Bundle bundle = new Bundle();
            bundle.putString("item_id", itemId);
            bundle.putString("item_name", itemName);
            FirebaseAnalytics analytics = ActivityProvider.getInstance().firebaseAnalytics;
            // An unset analytics property on the activity raises an exception instead of skipping
            // the event.
            if (analytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }
            analytics.logEvent("view_item", bundle);
        }
        View view = this.progressView;
        if (view == null) {
            return;
        }
        // Shown here, and hidden again by hideLoadingView.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // WebView calls this off the main thread, so the dispatch is posted to the main looper;
        // the base result is returned, so the request itself loads normally.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(webView, request, this,2));
        return super.shouldInterceptRequest(webView, request);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        switch (this.mode) {
            case 0:
                // Mode 0 always claims the navigation because the fragment either loads it or
                // opens it externally; a null request becomes the text "null", which takes the
                // external route.
                handleExternalUrlInFragment(String.valueOf(request != null ? request.getUrl() : null));
                return true;
            case 1:
                return handleExternalUrlForLogin(String.valueOf(request != null ? request.getUrl() : null));
            default:
                String url = String.valueOf(request != null ? request.getUrl() : null);
                Intrinsics.checkNotNull(webView);
                handleExternalUrl(webView, url);
                return true;
        }
    }

    /**
     * Older string form with the same per-mode routing, where a null URL becomes empty.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String webUrl) {
        switch (this.mode) {
            case 0:
                handleExternalUrlInFragment(webUrl == null ? "" : webUrl);
                return true;
            case 1:
                return handleExternalUrlForLogin(webUrl == null ? "" : webUrl);
            default:
                if (webUrl == null) {
                    webUrl = "";
                }
                Intrinsics.checkNotNull(webView);
                handleExternalUrl(webView, webUrl);
                return true;
        }
    }

    /**
     * The login screen uses its binding's progress and error views; a missing binding throws
     * before any field is set.
     */
    public AppWebViewClient(LoginFragment loginFragment) {
        Intrinsics.checkNotNullParameter(loginFragment, "loginFragment");
        this.mode = 1;
        LoginBinding loginBinding = loginFragment.getBinding();
        if (loginBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginBinding");
            throw null;
        }
        ConstraintLayout progressView = loginBinding.progress;
        WebErrorView loginErrorView;
        if (loginBinding != null) {
            loginErrorView = loginBinding.errorView;
            this.webViewFragment = loginFragment;
            this.progressView = progressView;
            this.errorView = loginErrorView;
            this.fragment = loginFragment;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("loginBinding");
            throw null;
        }
    }

    public final void hideLoadingView(WebView webView, String url) {
        // Runs the base behavior, then hides the progress view if this screen has one.
        super.onPageFinished(webView, url);
        Timber.d("changeProgressBarVisibility OFF");
        View view = this.progressView;
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        // My page reacts to a failed main-frame load by hiding its access map and showing its user
        // error; other modes use showErrorViewOnError.
        switch (this.mode) {
            case 2:
                Intrinsics.checkNotNull(error);
                int errorCode = error.getErrorCode();
                Intrinsics.checkNotNull(request);
                String errorText = errorCode + "：" + request.getUrl();
                Timber.e("WebView ロードエラー：" + errorText);
                // Negative codes are WebViewClient's ERROR_ constants; errors for subresources, or
                // with other codes, are only logged.
                if (request.isForMainFrame() && error.getErrorCode() < 0) {
                    ((MyPageFragment) this.fragment).hideAccessMap();
                    ((MyPageFragment) this.fragment).showUserApiError(false);
                }
                return;
            default:
                showErrorViewOnError(webView, request, error);
                return;
        }
    }

    public final void showErrorViewOnError(WebView webView, WebResourceRequest request, WebResourceError error) {
        // Base handling runs first; only a main-frame load failing with a negative code shows the
        // error view, and only when this screen has one.
        super.onReceivedError(webView, request, error);
        Intrinsics.checkNotNull(error);
        int errorCode = error.getErrorCode();
        Intrinsics.checkNotNull(request);
        String errorText = errorCode + "：" + request.getUrl();
        Timber.e("WebView ロードエラー：" + errorText);
        if (request.isForMainFrame() && error.getErrorCode() < 0) {
            View view = this.errorView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
