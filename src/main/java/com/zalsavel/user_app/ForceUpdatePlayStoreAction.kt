/*
 * When invoked, it opens the force-update Play Store URL from AppState through the given
 * UriHandler, and does nothing if the data is missing.
 */
package com.zalsavel.user_app

import androidx.compose.ui.platform.UriHandler

import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty

class ForceUpdatePlayStoreAction(private val uriHandler: UriHandler) : () -> Unit {
    override fun invoke() {
        AppState.forceUpdateData?.let { data ->
            val playStoreUrl = data.playStoreUrl
            // The explicit null check smart-casts the URL so openUri accepts it.
            if (playStoreUrl != null && playStoreUrl.isNotNullOrEmpty()) {
                uriHandler.openUri(playStoreUrl)
            }
        }
    }
}
