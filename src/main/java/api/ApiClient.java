/*
 * Each update method reads the stored customer from AppConfig, copies only the fields it changes
 * from the request onto it, and writes the whole record back, so every other stored field keeps
 * its value. The three methods share no state except AppConfig's store, and they can be called in
 * any order.
 */
package api;

import app.model.CustomerNameRequest;
import app.storage.AppConfig;

/**
 * Applies a change of the customer (new token, user info, name) to the stored customer. The
 * call field is the request whose callback DispatchRunnable delivers.
 */
public final class ApiClient {
    public final AppConfig sharedPreference;
    public Object call;

    public ApiClient(AppConfig sharedPreference) {
        this.sharedPreference = sharedPreference;
    }

    /** A new user token. */
    public boolean updateCustomer(CustomerNameRequest request) {
        CustomerNameRequest customer = AppConfig.loadCustomerInfo();
        // With no stored customer, nothing is written and false is returned; the request is never
        // saved as a new customer.
        if (customer == null) {
            return false;
        }
        customer.userToken = request.userToken;
        return save(customer);
    }

    /** The expiry date and the store's phone number from the user info. */
    public boolean saveUserInfo(CustomerNameRequest request) {
        CustomerNameRequest customer = AppConfig.loadCustomerInfo();
        if (customer == null) {
            return false;
        }
        customer.expirationDate = request.expirationDate;
        customer.userStoreTel = request.userStoreTel;
        return save(customer);
    }

    /** A new name. */
    public boolean setCustomerName(CustomerNameRequest request) {
        CustomerNameRequest customer = AppConfig.loadCustomerInfo();
        if (customer == null) {
            return false;
        }
        customer.name = request.name;
        return save(customer);
    }

    /**
     * Always returns true, so a false from the public methods means only that no customer was
     * stored.
     */
    private static boolean save(CustomerNameRequest customer) {
        AppConfig.saveCustomerInfo(customer);
        return true;
    }
}
