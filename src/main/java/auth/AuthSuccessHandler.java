/*
 * A Kotlin function object that the login call invokes with the reply. Its steps run in order: the
 * brand is set and TbcApplication.isReady marked true before navigation, so both are in place when
 * the contents screen opens.
 */
package auth;

import app.storage.AppConfig;

import brand.BrandSettings;

import jp.co.galmetra.tbc_app.common.TbcApplication;
import jp.co.galmetra.tbc_app.common.api.login.LoginApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The login's success: keeps the brand of the reply, marks the sign-in done and opens the contents
 * screen on the pending first page, or the top page.
 */
public final class AuthSuccessHandler implements Function1<LoginApi.LoginResponseDataSet, Unit> {
    public final AuthPresenter presenter;
    public final LoginApi.LoginRequestDataSet request;
    public final int kind;

    public AuthSuccessHandler(AuthPresenter presenter, LoginApi.LoginRequestDataSet request, int kind) {
        this.presenter = presenter;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(LoginApi.LoginResponseDataSet response) {
        BrandSettings.setBrand(response.getBrand());
        TbcApplication.isReady = true;
        String url = AppConfig.getFirstPageUrl();
        // This is the same fallback SessionHelper and WebPresenter.initialUrl use: an empty
        // first-page URL means the top page.
        presenter.fragment.openContentsWeb(url.isEmpty() ? "https://app.salon.example/toppage" : url);
        return Unit.INSTANCE;
    }
}
