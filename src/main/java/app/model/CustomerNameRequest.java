/*
 * A mutable record of nine public string fields that AppConfig stores and ApiClient changes field
 * by field; copyFrom fills it from a UserEntity.
 */
package app.model;

/** The stored customer: saved encrypted in the preferences, and the request that changes it. */
public final class CustomerNameRequest {
    public String id;
    public String customerId;
    public String userToken;
    public String name;
    public String userNumber;
    public String lastName;
    public String firstName;
    public String expirationDate;
    public String userStoreTel;

    /** Takes the fields of a customer stored in the older shape. */
    public void copyFrom(UserEntity entity) {
        customerId = entity.getCustomerId();
        userToken = entity.getUserToken();
        name = entity.getName();
        userNumber = entity.getUserNumber();
        lastName = entity.getLastName();
        firstName = entity.getFirstName();
    }
}
