/*
 * Each call returns a new Compose boolean state for the retry token error, starting false.
 */
package com.zalsavel.user_app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object RetryTokenErrorStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
