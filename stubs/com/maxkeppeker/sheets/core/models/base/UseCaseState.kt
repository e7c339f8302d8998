// Stand-in for the sheets library's rememberUseCaseState (not served here; the package name is the one the app
// imports): the remembered visibility state of a sheet.
package com.maxkeppeker.sheets.core.models.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

class UseCaseState(visible: Boolean = false) {
    var visible by mutableStateOf(visible)
}

@Composable
fun rememberUseCaseState(visible: Boolean = false) = remember { UseCaseState(visible) }
