/*
 * Shows the user-info-changed dialog on the My Page fragment after an email or password change.
 * JsConnector posts it to the main Looper with mode 0 for email and 1 for password. Before
 * posting, JsConnector checks that the presenter is a MyPageModel, which both branches cast to.
 */
package app.webbridge;

import dialog.DialogCode;

import app.mypage.MyPageFragment;
import app.mypage.MyPageModel;

import provider.ActivityProvider;

import kotlin.jvm.internal.Intrinsics;

import jp.co.galmetra.tbc_app.R;

import android.content.Intent;

import timber.log.Timber;

 public final class DialogRunnable implements Runnable {
	 
	 public final JsConnector connector;
	 public final int mode;

	 public DialogRunnable(JsConnector connector, int mode) {
		 this.mode = mode;
		 this.connector = connector;
	 }

	 @Override
	 public final void run() {
		 JsConnector jsConnector = connector;
		 // Only 0 is tested; every other mode, not just 1, takes the password path.
		 switch (mode) {
			 case 0: {
				 MyPageModel model = (MyPageModel) jsConnector.presenter;
				 // Both branches hide the access map first, then pass the same dialog code, an
				 // empty string and a blank Intent; only the message resource differs.
				 model.fragment.hideAccessMap();

				 String message = ActivityProvider.getInstance().getString(R.string.myPageSettingDialogEmailChanged);
				 Intrinsics.checkNotNullExpressionValue(message, "getString(...)");

				 MyPageFragment fragment = model.fragment;
				 fragment.showDialog(fragment.getActivity(), DialogCode.DIALOG_CODE_USER_INFO_CHANGE, "", message, new Intent());
				 Timber.d("Success Kicked changeEmail");
				 break;
			 }
			 default: {
				 MyPageModel model = (MyPageModel) jsConnector.presenter;
				 model.fragment.hideAccessMap();

				 String message = ActivityProvider.getInstance().getString(R.string.myPageSettingDialogPasswordChanged);
				 Intrinsics.checkNotNullExpressionValue(message, "getString(...)");

				 MyPageFragment fragment = model.fragment;
				 fragment.showDialog(fragment.getActivity(), DialogCode.DIALOG_CODE_USER_INFO_CHANGE, "", message, new Intent());
				 Timber.d("Success Kicked changePassword");
				 break;
			 }
		 }
	 }
 }
