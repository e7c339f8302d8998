/*
 * Writes each country-name value passed to this (String) -> Unit callback straight into the shared
 * Compose state.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class CountryNameChangeHandler(
    private val countryNameState: MutableState<String>
): (String) -> Unit {

    override fun invoke(value: String) {
        countryNameState.value = value
    }
}
