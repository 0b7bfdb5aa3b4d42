/*
 * Handles confirmation of the name-change dialog: logs a view_mypage event, reads the typed text
 * and sends it to ApiClient.setCustomerName, built from the presenter's shared preferences. An
 * empty entry skips the API and shows an alert whose button, through OkClickListener, reopens the
 * input dialog. When the call returns true, the VIP card nickname is set and a user-info-change
 * dialog is shown; when it returns false, showUserApiError(false) runs and nothing local changes.
 */
package app.mypage;

import api.ApiClient;

import provider.ActivityProvider;

import app.model.CustomerNameRequest;

import dialog.DialogCode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.co.galmetra.tbc_app.R;

import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

public final class NameChangeClickListener implements DialogInterface.OnClickListener {
    public final MyPageFragment fragment;
    public final EditText editText;

    public NameChangeClickListener(MyPageFragment myPageFragment, EditText editText) {
        this.fragment = myPageFragment;
        this.editText = editText;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "tap_changeName");
        bundle.putString("item_name", "お名前変更完了");
        FirebaseAnalytics analytics = ActivityProvider.getInstance().firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
        analytics.logEvent("view_mypage", bundle);
        MyPageModel presenter = this.fragment.presenter;
        EditText nameEditText = this.editText;
        // Dialogs and the card update below go through the presenter's fragment rather than
        // this.fragment.
        MyPageFragment myPageFragment = presenter.fragment;
        String nameValue = nameEditText.getText().toString();
        // Only a zero-length string is rejected; text made of spaces has length above zero and
        // goes to the API as typed.
        if (nameValue.length() == 0) {
            new AlertDialog.Builder(myPageFragment.getActivity()).setMessage(myPageFragment.getString(R.string.MypageDescMsg1)).setPositiveButton(myPageFragment.getString(R.string.MypageDescMsg2), new OkClickListener(myPageFragment)).show();
            return;
        }
        // setCustomerName returns its result as a boolean, and that value alone chooses between
        // the success path and the error path.
        ApiClient apiClient = new ApiClient(presenter.sharedPreference);
        CustomerNameRequest request = new CustomerNameRequest();
        request.name = nameValue;
        // The local name and the success dialog below follow only a saved change; otherwise the
        // error dialog shows.
        if (apiClient.setCustomerName(request)) {
            Timber.d("Success setCustomerNameFromMyPage");
        } else {
            myPageFragment.showUserApiError(false);
            return;
        }
        // The card shows the text just sent, so on screen it matches the name the API accepted.
        myPageFragment.getBinding().vipCard().setNickName(nameValue);
        String message = ActivityProvider.getInstance().getString(R.string.UserInfoChangeMsg2);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        // The dialog gets DIALOG_CODE_USER_INFO_CHANGE, an empty title, the looked-up message and
        // a new empty Intent.
        myPageFragment.showDialog(myPageFragment.requireActivity(), DialogCode.DIALOG_CODE_USER_INFO_CHANGE, "", message, new Intent());
    }
}
