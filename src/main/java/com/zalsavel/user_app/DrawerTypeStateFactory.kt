/*
 * Each call returns a new Compose state holding the drawer type, starting at DrawerType.Language.
 */
package com.zalsavel.user_app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.zalsavel.user_app.utils.DrawerType

object DrawerTypeStateFactory : () -> MutableState<DrawerType> {
    override fun invoke(): MutableState<DrawerType> = mutableStateOf(DrawerType.Language)
}
