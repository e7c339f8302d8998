package com.zalsavel.user_app.view_models

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Calls fetchRegisteredCardInfo on Dispatchers.Main, whatever dispatcher the caller is on.
 */
suspend fun HomeViewModel.loadRegisteredCardInfo() {
    withContext(Dispatchers.Main) {
        fetchRegisteredCardInfo()
    }
}
