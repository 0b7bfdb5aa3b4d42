package app.model

import io.realm.RealmObject

/** The site's login cookie, as older versions stored it in Realm. */
open class CookieEntity(var cookie: String? = null) : RealmObject()
