/*
 * Stores every foreign-address input into the shared state; nothing is trimmed or checked here, it
 * is only assigned.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class ForeignAddressChangeHandler(
    private val foreignAddressState: MutableState<String>
): (String) -> Unit {

    override fun invoke(value: String) {
        foreignAddressState.value = value
    }
}
