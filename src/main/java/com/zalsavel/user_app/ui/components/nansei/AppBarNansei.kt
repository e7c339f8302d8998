/*
 * Draws a full-width app bar row with a back button on the left, a title in the middle and a home
 * button on the right. Either button can be hidden, and a fixed 54dp square spacer then holds its
 * slot. Click handlers come from the caller and do nothing by default.
 */
package com.zalsavel.user_app.ui.components.nansei

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSText

@Composable
fun AppBarNansei(
    title: String,
    showBackButton: Boolean = true,
    fontSize: TextUnit = 19.sp,
    lineHeight: TextUnit? = null,
    showHomeButton: Boolean = true,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit = {},
    onHomePressed: () -> Unit = {},
) {
    // The caller's modifier is chained after fillMaxWidth, so caller padding or background applies
    // on top of the full-width row.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
    ) {
        if (showBackButton) {
            RSRoundedButtonIcon(
                icon = painterResource(id = R.drawable.back_ic),
                onClick = onBackPressed
            )
        } else {
            // This keeps the left slot occupied, so hiding the back button does not move the title
            // to the left edge.
            Spacer(
                modifier = Modifier
                    .height(54.dp)
                    .width(54.dp)
            )
        }
        // weight(1f) gives the title all width left over by the two side slots. A null lineHeight
        // falls back to a fixed 19sp whatever fontSize is.
        RSText(
            text = title,
            fontSize = fontSize,
            lineHeight = lineHeight ?: 19.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
                .weight(1f)
        )
        if (showHomeButton) {
            RSRoundedButtonIcon(
                icon = painterResource(id = R.drawable.home_ic),
                onClick = onHomePressed
            )
        } else {
            // This mirrors the left placeholder.
            Spacer(
                modifier = Modifier
                    .height(54.dp)
                    .width(54.dp)
            )
        }
    }
}
