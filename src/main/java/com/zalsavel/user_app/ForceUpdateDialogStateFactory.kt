/*
 * Each call returns a new Compose boolean state for the force update dialog, starting false.
 */
package com.zalsavel.user_app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ForceUpdateDialogStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
