/*
 * Draws a titled heading row: a short colored vertical bar beside the title text, inset 34dp on
 * both sides. The same RSTextStyle picks the bar color and is passed on to RSText, so a caller
 * changes both with one argument.
 */
package com.zalsavel.user_app.ui.components.image_view_pager

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
fun HotelItemTitle(
    title : String,
    style : RSTextStyle = RSTextStyle.Primary,
){
    // Only Primary maps to the primary color; any other RSTextStyle value falls to the else branch
    // and gets the special color.
    val color = when(style){
        RSTextStyle.Primary -> {
            colorResource(R.color.primary)
        }
        else -> {
            colorResource(R.color.special)
        }
    }


    // The 8dp spacing sets the gap between bar and text, and vertical centering lines up the 16dp
    // bar with the 16sp text.
    Row(
        modifier = Modifier.padding(horizontal = 34.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Sized 3dp wide by 16dp high, so it shows as a vertical accent bar.
        Divider(
            modifier = Modifier
                .height(16.dp)
                .width(3.dp),
            color = color,
        )

        // The 1.5dp bottom padding nudges the text up against the centered bar, and fillMaxWidth
        // lets the text take the rest of the row.
        RSText(
            text = title,
            modifier = Modifier
                .padding(bottom = 1.5.dp)
                .fillMaxWidth(),
            fontSize = 16.sp,
            style = style,
        )

    }

}
