/*
 * Opens the Play Store link stored in AppState.forceUpdateData through the Compose UriHandler.
 * Nothing happens when the data, its playStoreUrl or the URL text is null or empty.
 */
package com.zalsavel.user_app

import androidx.compose.ui.platform.UriHandler
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty

class MainScreenOpenPlayStore(
    private val uriHandler: UriHandler
): () -> Unit{
    override fun invoke() {
        AppState.forceUpdateData?.let { data ->
            data.playStoreUrl?.let { url ->
                if (url.isNotNullOrEmpty()) {
                    uriHandler.openUri(url)
                }
            }
        }
    }
}
