/*
 * Callable handler that writes the entered foreign address text into its Compose state, so readers
 * of that state see the latest input.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class ForeignAddressHandler(private val foreignAddressState: MutableState<String>) :
    (String) -> Unit {
    override fun invoke(selectedForeignAddress: String) {
        foreignAddressState.value = selectedForeignAddress
    }
}
