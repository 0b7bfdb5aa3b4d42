package app.webbridge;

import api.ApiClient;

import V4.O;

import Y0.f_2;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.webview.ContentsWebFragment;
import webview.ContentsWebViewClient;
import app.webview.WebPresenter;

import header.HeaderBinding;

import content.ContentBinding;

import S.g_2;
import S.i_2;
import S.l_2;
import S.m_2;
import S.r_2;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import jp.co.galmetra.tbc_app.R;

import t4.n_2;

import timber.log.Timber;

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
				webPresenter.fragment.getBinding().getNewsCouponBadge().setUnread(isUnreadNews, isUnreadCoupon);
				Timber.Forest.a("Success Kicked getUnreadInfoOfNewsAndCoupon");
				break;
			}
			case 1: {
				WebPresenter webPresenter = (WebPresenter) ((JsConnector) target).presenter;
				String code = (String) firstArg;
				f3.h.b(code);
				String brand = (String) secondArg;
				f3.h.b(brand);
				webPresenter.getClass();
				ContentsWebFragment fragment = webPresenter.fragment;
				fragment.getClass();
				int brandId = Integer.parseInt(brand);
				if (brandId == 2) {
					fragment.getBinding().getWebView().loadUrl("https://www.salon.example/common/guide/mens/accessmap/" + code);
				} else if (brandId == 4) {
					fragment.getBinding().getWebView().loadUrl("https://www.spa.example/access.html");
				} else {
					fragment.getBinding().getWebView().loadUrl("https://www.salon.example/common/guide/main/accessmap/" + code);
				}

				((ImageView) ((HeaderBinding) ((ContentBinding) fragment.getBinding().binding).header).icon).setImageResource(R.drawable.tsushin_close_btn);
				LinearLayout linearLayout = (LinearLayout) ((HeaderBinding) ((ContentBinding) fragment.getBinding().binding).header).modalLayout;
				linearLayout.setVisibility(View.VISIBLE);
				Timber.Forest.a("Success Kicked dispModalSalonAccessMap");
				break;
			}
			case 2: {
				WebView view = (WebView) target;
				f3.h.b(view);
				if (view.getUrl() != null) {
					String url = view.getUrl();
					f3.h.b(url);
					WebResourceRequest request = (WebResourceRequest) firstArg;
					f3.h.b(request);
					String string = request.getUrl().toString();
					f3.h.d(string, "toString(...)");
					if (n_2.O(url, string)) {
						Y4.b_2 logTree = Timber.Forest;
						logTree.a("changeProgressBarVisibility ON ");
						ContentsWebViewClient client = (ContentsWebViewClient) secondArg;
						client.owner.getClass();
						View view2 = client.contentView;
						if (view2 != null) {
							view2.setVisibility(View.VISIBLE);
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
				V4.n_2 call = (V4.n_2) delegate.call;
				boolean canceled = call.m.g();
				V4.g_2 callback = (V4.g_2) firstArg;
				if (canceled) {
					callback.onFailure(call, new IOException("Canceled"));
				} else {
					callback.onResponse(call, (O) secondArg);
				}
				break;
			}
			case 5: {
				ApiClient delegate = (ApiClient) target;
				V4.n_2 call = (V4.n_2) delegate.call;
				V4.g_2 callback = (V4.g_2) firstArg;
				callback.onFailure(call, (Throwable) secondArg);
				break;
			}
			default: {
				Intent intent = (Intent) firstArg;
				n1.h signal = (n1.h) secondArg;
				d2.h dispatcher = (d2.h) target;
				dispatcher.getClass();
				try {
					dispatcher.b(intent);
				} finally {
					signal.a(null);
				}
				break;
			}
		}
	}
}
