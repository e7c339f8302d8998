/*
 * Callback that stores the free-text foreign address exactly as typed into its Compose state
 * holder on every change.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class ForeignAddressChanged(
    private val foreignAddressState: MutableState<String>
): (String) -> Unit {
    override fun invoke(foreignAddress: String) {
        foreignAddressState.value = foreignAddress
    }
}
