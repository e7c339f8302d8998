/*
 * Function object that closes the linked Kintetsu notice by setting the shared state to false on
 * each call.
 */
package com.zalsavel.user_app.ui.screens.home

import androidx.compose.runtime.MutableState

internal class LinkedKintetsuNoticeAction(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
