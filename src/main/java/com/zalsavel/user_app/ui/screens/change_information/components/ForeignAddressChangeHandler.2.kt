/*
 * Foreign address input callback that overwrites the shared foreign address state with each string
 * it receives.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

internal class ForeignAddressChangeHandler(private val foreignAddressDelegate: MutableState<String>) :
    (String) -> Unit {
    override fun invoke(it: String) {
        foreignAddressDelegate.value = it
    }

}
