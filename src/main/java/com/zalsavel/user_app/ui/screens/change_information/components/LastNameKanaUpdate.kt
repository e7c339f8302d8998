/*
 * Builds the kana last-name input callback: each call overwrites the shared state with the new
 * text, without conversion.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

@Suppress("ObjectLiteralToLambda")
internal fun LastNameKanaUpdate(lastNameKana: MutableState<String>): (String) -> Unit =
    object : (String) -> Unit {
        override fun invoke(newLastNameKana: String) {
            lastNameKana.value = newLastNameKana
        }
    }
