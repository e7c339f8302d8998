/*
 * Callback that stores each Gender it receives in the shared Compose state, replacing the earlier
 * choice so readers of that state recompose.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

import com.zalsavel.user_app.utils.Gender

internal class GenderLambda(
    private val genderDelegate: MutableState<Gender>
) : Function1<Gender, Unit> {
    override fun invoke(p1: Gender) {
        genderDelegate.value = p1
    }
}
