/*
 * Builds the gender selection callback: each call replaces the shared Gender state with the chosen
 * value.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState
import com.zalsavel.user_app.utils.Gender

@Suppress("ObjectLiteralToLambda")
internal fun GenderUpdate(gender: MutableState<Gender>): (Gender) -> Unit =
    object : (Gender) -> Unit {
        override fun invoke(newGender: Gender) {
            gender.value = newGender
        }
    }
