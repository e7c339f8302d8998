/*
 * Builds the last-name input callback: each call overwrites the shared state with the new text,
 * unchanged and unvalidated.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

@Suppress("ObjectLiteralToLambda")
internal fun ChangeInformationLastNameUpdate(lastName: MutableState<String>): (String) -> Unit =
    object : (String) -> Unit {
        override fun invoke(newLastName: String) {
            lastName.value = newLastName
        }
    }
