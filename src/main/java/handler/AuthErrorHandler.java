/*
 * A callback object that Kotlin code can call as a () -> Unit, such as asyncExecute's onOffline;
 * it asks the presenter's fragment to show the user API error.
 */
package handler;

import auth.AuthPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The login found no network: the offline error. */
public final class AuthErrorHandler implements Function0<Unit> {
    public final int kind;
    public final AuthPresenter presenter;

    public AuthErrorHandler(int kind, AuthPresenter presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final Unit invoke() {
        presenter.fragment.showUserApiError(true);
        return Unit.INSTANCE;
    }
}
