/*
 * Shows the change-email screen through ChangeEmailCommon's Display, supplying the toolbar title
 * and a main-button label that reads next in the secondary 15sp style.
 */
package com.zalsavel.user_app.ui.screens.change_email.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
fun ChangeEmailSeagaia() {
    // A new ChangeEmailCommon is created on every recomposition; only Display's parameters vary.
    ChangeEmailCommon().Display(
        toolbarTitle = R.string.change_email,
        mainButtonComponent =  {
        RSText(
            fontSize = 15.sp,
            text = stringResource(id = R.string.next),
            textStyle = RSTextStyle.Secondary,
            fontWeight = FontWeight.W900
        )
    })
}
