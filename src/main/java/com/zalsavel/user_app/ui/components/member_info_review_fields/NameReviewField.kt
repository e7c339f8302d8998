/*
 * Shows a person's name for review as a titled block: a localized heading, the last and first name
 * on one larger line, then a full-width divider. Everything stacks top-down in a full-width column
 * with both text rows held to the start edge. Callers can change the two text styles and the two
 * vertical gaps.
 */
package com.zalsavel.user_app.ui.components.member_info_review_fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
fun NameReviewField(
    lastName: String,
    firstName: String,
    style: RSTextStyle = RSTextStyle.Primary,
    contentStyle: RSTextStyle = RSTextStyle.Primary,
    spaceBetweenRTitleAndTextFields: Dp = 12.dp,
    spaceForDivider: Dp = 16.dp
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RSText(
            text = stringResource(R.string.name),
            modifier = Modifier.align(Alignment.Start),
            style = style
        )

        // The gap between heading and name defaults to 12dp.
        Spacer(modifier =  Modifier.height(spaceBetweenRTitleAndTextFields))

        // Last name comes first, then two spaces, then the first name; "Lee" and "Ann" show "Lee
        // Ann". Empty inputs still leave the two spaces.
        RSText(
            text = lastName + "  " + firstName,
            modifier = Modifier.align(Alignment.Start),
            style = contentStyle,
            fontSize = 22.sp
        )

        // spaceForDivider sets the gap above the divider; the divider's own thickness is fixed at
        // 1dp.
        Spacer(modifier =  Modifier.height(spaceForDivider))
        // The divider spans the full width and takes its color from the R.color.divider resource.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colorResource(R.color.divider)
        )
    }
}
