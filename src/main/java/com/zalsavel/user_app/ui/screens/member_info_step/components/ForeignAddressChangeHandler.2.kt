/*
 * A (String) -> Unit callback that copies each value it receives into the held foreignAddress
 * state.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

/**
 * Foreign Address Change Handler
 */
class ForeignAddressChangeHandler(
    private val foreignAddress: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        foreignAddress.value = value
    }
}
