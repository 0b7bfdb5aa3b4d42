/*
 * Handles a dialog button click on behalf of a fragment, with the dialog code deciding the
 * outcome. The latest-version and call-phone dialogs start the stored intent, an authentication
 * failure opens login, and any other code does nothing; the button index is ignored.
 */
package app.action;

import dialog.DialogCode;

import android.content.DialogInterface;
import android.content.Intent;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final ExternalActionFragment fragment;
    public final DialogCode dialogCode;
    public final Intent intent;

    public DialogClickListener(ExternalActionFragment fragment, DialogCode dialogCode, Intent intent) {
        this.fragment = fragment;
        this.dialogCode = dialogCode;
        this.intent = intent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ExternalActionFragment fragment = this.fragment;
        DialogCode code = this.dialogCode;
        // A null code or intent throws here, even for codes that never use the intent.
        Intrinsics.checkNotNullParameter(code, "dialogCode");
        Intent intent = this.intent;
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (code == DialogCode.DIALOG_CODE_LATEST_VERSION || code == DialogCode.DIALOG_CODE_CALL_PHONE) {
            fragment.startActivity(intent);
        } else if (code == DialogCode.DIALOG_CODE_LOGIN_API_FAILED_AUTHENTICATION) {
            fragment.openLogin();
        }
    }
}
