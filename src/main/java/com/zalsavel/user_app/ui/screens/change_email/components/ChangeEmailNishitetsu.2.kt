/*
 * Shows the change-email screen by handing ChangeEmailCommon's Display a toolbar title plus a
 * composable slot that draws the next label in the secondary 15sp text style.
 */
package com.zalsavel.user_app.ui.screens.change_email.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
fun ChangeEmailNishitetsu() {
    // The label is passed as a lambda, so it composes wherever Display invokes it.
    ChangeEmailCommon().Display(
        toolbarTitle = R.string.change_email,
        mainButtonComponent =  {
        RSText(
            fontSize = 15.sp,
            text = stringResource(id = R.string.next),
            textStyle = RSTextStyle.Secondary
        )
    })
}
