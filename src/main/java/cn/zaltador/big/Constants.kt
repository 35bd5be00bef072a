/*
 * Shared string keys and identifiers used across the app.
 */
package cn.zaltador.big

object Constants {
    const val INTENT_URL = "INTENT_URL"
    const val INTENT_EXTRA_TEXT = "INTENT_EXTRA_TEXT"
    const val GET_LOCATION = "getLocation"
    const val AGREEMENT_VERSION = "AGREEMENT_VERSION"
}
