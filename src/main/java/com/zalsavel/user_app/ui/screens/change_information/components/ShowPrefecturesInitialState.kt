/*
 * Returns a factory that creates a new state set to false on every call. Keeping one instance
 * across recompositions is up to the caller.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

@Suppress("ObjectLiteralToLambda")
internal fun ShowPrefecturesInitialState(): () -> MutableState<Boolean> =
    object : () -> MutableState<Boolean> {
        override fun invoke(): MutableState<Boolean> {
            return mutableStateOf(false)
        }
    }
