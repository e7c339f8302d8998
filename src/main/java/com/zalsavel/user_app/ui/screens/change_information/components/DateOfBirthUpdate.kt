/*
 * Builds the birth-date input callback: each call stores the string exactly as given, with no
 * parsing or date validation.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

@Suppress("ObjectLiteralToLambda")
internal fun DateOfBirthUpdate(dateOfBirth: MutableState<String>): (String) -> Unit =
    object : (String) -> Unit {
        override fun invoke(newDateOfBirth: String) {
            dateOfBirth.value = newDateOfBirth
        }
    }
