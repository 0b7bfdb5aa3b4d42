/*
 * A Kotlin function object that the login call invokes with its ApiException; it sends the
 * presenter's fragment to one of two error screens and returns Unit.
 */
package auth;

import jp.co.galmetra.tbc_app.common.api.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The login's error: a refused customer gets the login error, any other error the API error. */
public final class AuthFailureHandler implements Function1<ApiException, Unit> {
    public final int kind;
    public final AuthPresenter presenter;

    public AuthFailureHandler(int kind, AuthPresenter presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final Unit invoke(ApiException error) {
        if (error.isAuthError()) {
            presenter.fragment.showLoginApiError();
        } else {
            // false matches what SessionHelper passes for a server error; SessionHelper passes
            // true only when offline.
            presenter.fragment.showUserApiError(false);
        }
        return Unit.INSTANCE;
    }
}
