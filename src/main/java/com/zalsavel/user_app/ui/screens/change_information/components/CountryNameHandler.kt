/*
 * Callable handler that writes a selected country name into the shared Compose state, so
 * composables reading it recompose.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class CountryNameHandler(private val countryNameState: MutableState<String>) : (String) -> Unit {
    override fun invoke(selectedCountryName: String) {
        countryNameState.value = selectedCountryName
    }
}
