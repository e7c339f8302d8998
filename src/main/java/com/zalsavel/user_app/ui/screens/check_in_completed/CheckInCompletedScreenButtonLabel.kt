/*
 * Shows the centered, secondary-style "return to home screen" label for a button on the check-in
 * completed screen.
 */
package com.zalsavel.user_app.ui.screens.check_in_completed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
fun RowScope.CheckInCompletedScreenButtonLabel(){
    // The RowScope receiver means this can only be called inside a Row, such as a button's
    // content. fillMaxWidth gives the text the full width, so the centered alignment places it in
    // the middle of the row.
    RSText(
        stringResource(R.string.return_home_screen),
        modifier = Modifier.fillMaxWidth(),
        style = RSTextStyle.Secondary,
        fontSize = 15.sp,
        textAlign = TextAlign.Center
    )
}
