/*
 * Each call returns a new Compose boolean state for the connection error dialog, starting false.
 */
package com.zalsavel.user_app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ErrorConnectionDialogStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
