/*
 * Stores each received foreign address string as is in the shared Compose state, with no trimming
 * or validation.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

internal class ForeignAddressChange(
    private val foreignAddressState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(foreignAddress: String) {
        foreignAddressState.value = foreignAddress
    }
}
