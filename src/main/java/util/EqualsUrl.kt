package util

/** True when both are the same page: a trailing slash does not count. */
fun String.equalsUrl(url: String): Boolean = removeSuffix("/") == url.removeSuffix("/")
