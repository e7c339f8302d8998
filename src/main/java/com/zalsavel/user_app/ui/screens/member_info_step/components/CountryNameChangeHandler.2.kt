/*
 * A (String) -> Unit callback that copies each value it receives into the held countryName state.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

// Country Name Change Handler
class CountryNameChangeHandler(
    private val countryName: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        countryName.value = value
    }
}
