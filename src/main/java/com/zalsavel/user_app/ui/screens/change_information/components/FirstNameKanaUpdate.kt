/*
 * Builds the kana first-name input callback: each call overwrites the shared state with the new
 * text, without conversion.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

@Suppress("ObjectLiteralToLambda")
internal fun FirstNameKanaUpdate(firstNameKana: MutableState<String>): (String) -> Unit =
    object : (String) -> Unit {
        override fun invoke(newFirstNameKana: String) {
            firstNameKana.value = newFirstNameKana
        }
    }
