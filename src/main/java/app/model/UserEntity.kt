/*
 * A Realm model, open and with a no-argument constructor as Realm needs; every field is nullable
 * and starts null, and CustomerNameRequest.copyFrom reads all of them except id.
 */
package app.model

import io.realm.RealmObject

/** The customer as older versions stored it (in Realm, then as JSON). */
open class UserEntity : RealmObject() {
    var id: String? = null
    var customerId: String? = null
    var userToken: String? = null
    var name: String? = null
    var userNumber: String? = null
    var lastName: String? = null
    var firstName: String? = null
}
