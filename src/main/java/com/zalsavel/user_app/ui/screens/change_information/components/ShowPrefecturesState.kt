package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.mutableStateOf

/**
 * Factory lambda. Each call returns a new, unshared state that starts hidden.
 */
val ShowPrefecturesState =
    { mutableStateOf(false) }
