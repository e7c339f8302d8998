/*
 * Country name input callback that writes each new text value straight into the shared country
 * name state.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

internal class CountryNameChangeHandler(private val countryNameDelegate: MutableState<String>) :
    (String) -> Unit {
    override fun invoke(it: String) {
        countryNameDelegate.value = it
    }

}
