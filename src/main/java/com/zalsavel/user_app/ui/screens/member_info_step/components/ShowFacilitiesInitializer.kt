/*
 * Supplies a new MutableState holding false, so the facility list starts hidden; being a stateless
 * object, it can serve as a factory lambda.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initializes the remembered state for showing facilities.
 */
internal object ShowFacilitiesInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
