/*
 * Runs one posted job chosen by taskId: 0 sets the footer's unread indicators and 1 opens the
 * salon access-map modal, both for JsConnector; 2 shows an AppWebViewClient's progress view; 3
 * hands a callback and executor to an m_2 target; 4 and 5 complete a retrofit Callback. Any other
 * id passes an Intent on and completes a TaskCompletionSource. Each case casts its three objects
 * to fixed types, so an id paired with the wrong objects throws ClassCastException.
 */
package app.webbridge;

import api.ApiClient;

import Y0.f_2;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.webview.ContentsWebFragment;
import app.webview.AppWebViewClient;
import app.webview.WebPresenter;

import S.g_2;
import S.i_2;
import S.l_2;
import S.m_2;
import S.r_2;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import jp.co.galmetra.tbc_app.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

// Posted task whose work, and the meaning of its three arguments, is selected by taskId.
public final class DispatchRunnable implements Runnable {

	public final Object target;
	public final Object firstArg;
	public final Object secondArg;
	public final int taskId;

	public DispatchRunnable(Object target, Object firstArg, Object secondArg, int taskId) {
		this.taskId = taskId;
		this.target = target;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	public final void run() {
		switch (taskId) {
			case 0: {
				WebPresenter webPresenter = (WebPresenter) ((JsConnector) target).presenter;
				Boolean isUnreadNews = (Boolean) firstArg;
				Boolean isUnreadCoupon = (Boolean) secondArg;
				// Either flag is null when the page sent null or left the key out, and is passed
				// on as is.
				webPresenter.fragment.getBinding().footer().setIndicatorVisibility(isUnreadNews, isUnreadCoupon);
				Timber.d("Success Kicked getUnreadInfoOfNewsAndCoupon");
				break;
			}
			case 1: {
				WebPresenter webPresenter = (WebPresenter) ((JsConnector) target).presenter;
				String code = (String) firstArg;
				Intrinsics.checkNotNull(code);
				String brand = (String) secondArg;
				Intrinsics.checkNotNull(brand);
				ContentsWebFragment fragment = webPresenter.fragment;
				// brand picks the page. 2 loads the men's access-map path with code appended, 4
				// loads a fixed spa page that ignores code, and anything else loads the main
				// access-map path with code. For example, brand "1" with code "A1" ends in
				// main/accessmap/A1. A non-numeric brand throws NumberFormatException here,
				// outside JsConnector's try.
				int brandId = Integer.parseInt(brand);
				if (brandId == 2) {
					fragment.getBinding().getWebView().loadUrl("https://www.salon.example/common/guide/mens/accessmap/" + code);
				} else if (brandId == 4) {
					fragment.getBinding().getWebView().loadUrl("https://www.spa.example/access.html");
				} else {
					fragment.getBinding().getWebView().loadUrl("https://www.salon.example/common/guide/main/accessmap/" + code);
				}

				fragment.getBinding().binding.accessMap.closeButton.setImageResource(R.drawable.tsushin_close_btn);
				LinearLayout modalLayout = fragment.getBinding().binding.accessMap.modalLayout;
				modalLayout.setVisibility(View.VISIBLE);
				Timber.d("Success Kicked dispModalSalonAccessMap");
				break;
			}
			case 2: {
				WebView webView = (WebView) target;
				Intrinsics.checkNotNull(webView);
				if (webView.getUrl() != null) {
					String url = webView.getUrl();
					Intrinsics.checkNotNull(url);
					WebResourceRequest request = (WebResourceRequest) firstArg;
					Intrinsics.checkNotNull(request);
					String requestUrl = request.getUrl().toString();
					Intrinsics.checkNotNullExpressionValue(requestUrl, "toString(...)");
					// The progress view is shown only when the current URL begins with the
					// requested one, e.g. current page/a?x=1 against request page/a. A null
					// current URL or a null progressView leaves it as it is.
					if (url.startsWith(requestUrl)) {
						Timber.d("changeProgressBarVisibility ON ");
						AppWebViewClient client = (AppWebViewClient) secondArg;
						View progressView = client.progressView;
						if (progressView != null) {
							progressView.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			}
			case 3: {
				m_2 cleanup = (m_2) target;
				a.a_2 callback = (a.a_2) firstArg;
				ThreadPoolExecutor executor = (ThreadPoolExecutor) secondArg;
				cleanup.getClass();
				try {
					g_2 fontResult = f_2.c(cleanup.a);
					// A null result becomes a RuntimeException, which the catch hands to
					// callback.o like any other failure before shutting the executor down. On
					// success, the executor is stored in loader.f under loader.d's lock before the
					// l_2 wrapper is passed on.
					if (fontResult == null) {
						throw new RuntimeException("EmojiCompat font provider not available on this device.");
					}
					r_2 loader = (r_2) fontResult.b;
					synchronized (loader.d) {
						loader.f = executor;
					}
					((i_2) fontResult.b).a(new l_2(callback, executor));
				} catch (Throwable throwable) {
					callback.o(throwable);
					executor.shutdown();
				}
				break;
			}
			case 4: {
				ApiClient delegate = (ApiClient) target;
				Call call = (Call) delegate.call;
				// A call canceled before this task ran gets onFailure with an IOException
				// "Canceled" instead of the response already held in secondArg.
				boolean canceled = call.isCanceled();
				Callback callback = (Callback) firstArg;
				if (canceled) {
					callback.onFailure(call, new IOException("Canceled"));
				} else {
					callback.onResponse(call, (Response) secondArg);
				}
				break;
			}
			case 5: {
				ApiClient delegate = (ApiClient) target;
				Call call = (Call) delegate.call;
				Callback callback = (Callback) firstArg;
				callback.onFailure(call, (Throwable) secondArg);
				break;
			}
			default: {
				Intent intent = (Intent) firstArg;
				TaskCompletionSource signal = (TaskCompletionSource) secondArg;
				d2.h dispatcher = (d2.h) target;
				dispatcher.getClass();
				try {
					dispatcher.b(intent);
				} finally {
					signal.setResult(null);
				}
				break;
			}
		}
	}
}
