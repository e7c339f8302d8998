/*
 * Adds utm_source and utm_medium query parameters to URLs, but only for the Miyako tenant.
 */
package com.zalsavel.user_app.utils

class UrlParameterHelper {
    companion object {
        /**
         * Read once, when the companion object is first initialised.
         */
        private val utmSource = AppHelper.utmSource
        private val UTM_PARAMETER = "utm_source=$utmSource&utm_medium=app"

        fun appendUtmParameterMiyako(url: String): String {
            if (AppState.envConfig.currentTenant != Tenant.Miyako) return url

            // For example, "a" becomes "a?utm_source=…" and "a?x=1" becomes "a?x=1&utm_source=…".
            return url + if (!url.contains("?")) "?$UTM_PARAMETER" else "&$UTM_PARAMETER"
        }
    }
}
