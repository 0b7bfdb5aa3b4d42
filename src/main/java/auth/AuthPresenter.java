/*
 * The login screen's bridge target. It holds the fragment whose screen methods the login handlers
 * call, and the login API. saveAuthInfo builds a new customer record from the page's values, so
 * fields it is not given, such as the expiry date and the store phone, start null and replace any
 * stored values.
 */
package auth;

import app.login.LoginFragment;
import app.model.CustomerNameRequest;
import app.storage.AppConfig;

import jp.co.galmetra.tbc_app.common.api.login.LoginApi;

/** The login screen's side of the page bridge: keeps the customer the page signs in and logs it in. */
public final class AuthPresenter {
    public final LoginFragment fragment;
    public final AppConfig sharedPreference;
    public final LoginApi loginApi;

    public AuthPresenter(LoginFragment fragment) {
        this.fragment = fragment;
        this.sharedPreference = new AppConfig(3);
        this.loginApi = new LoginApi();
    }

    /**
     * Stores the signed-in customer (encrypted). The name is split at its first space into last
     * and first name, which the stored record needs to be read back.
     */
    public final void saveAuthInfo(String customerId, String memberNo, String name, String userToken) {
        CustomerNameRequest customer = new CustomerNameRequest();
        customer.customerId = customerId;
        customer.userNumber = memberNo;
        customer.name = name;
        customer.userToken = userToken;
        // The split happens at the first ASCII or ideographic space only: "Aa Bb Cc" gives last
        // "Aa" and first "Bb Cc". A name with no space gives last the whole name and first ""; a
        // null name throws.
        String[] names = name.split("[ \u3000]", 2);
        customer.lastName = names[0];
        customer.firstName = names.length > 1 ? names[1] : "";
        AppConfig.saveCustomerInfo(customer);
    }
}
