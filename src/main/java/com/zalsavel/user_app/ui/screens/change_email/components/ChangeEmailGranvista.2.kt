/*
 * Shows the change-email screen by giving the shared ChangeEmailCommon display a toolbar title and
 * a main-button label made from the next string in the secondary 15sp style.
 */
package com.zalsavel.user_app.ui.screens.change_email.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
fun ChangeEmailGranvista() {
    // A new ChangeEmailCommon instance is built each time this function recomposes.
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
