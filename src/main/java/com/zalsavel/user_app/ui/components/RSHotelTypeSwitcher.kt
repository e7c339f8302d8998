/*
 * Draws a full-width bordered row with one equal-width button for each HotelType entry, and
 * highlights the entry equal to currentHotelType. Tapping any other entry reports it through
 * onSelectType. The caller owns the selection, so the highlight moves only when the caller passes
 * the new type back in.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.utils.HotelType

@Composable
fun RSHotelTypeSwitcher(
    currentHotelType: HotelType,
    onSelectType: (HotelType) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes after fillMaxWidth, and clip and border come after both. Because
    // clip and border share the 4.dp shape, the square button corners are cut to the rounded
    // outline.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
            .clip(RoundedCornerShape(4.dp))
            .border(1.dp, colorResource(R.color.switcher_border), RoundedCornerShape(4.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Buttons appear in the declaration order of the entries. Each takes weight 1f, so with
        // three entries each gets a third of the width.
        HotelType.entries.forEach { type ->
            val isSelected = currentHotelType == type
            // The selected button gets Secondary text on a Primary background, and unselected
            // buttons get the reverse pairing.
            val textStyle = when {
                isSelected -> RSTextStyle.Secondary
                else -> RSTextStyle.Primary
            }
            val buttonStyle = when {
                isSelected -> RSButtonStyle.Primary
                else -> RSButtonStyle.Secondary
            }

            Button(
                onClick = {
                    // Selecting the already active type does nothing
                    if (!isSelected) {
                        // Nothing changes locally here; the button only forwards the chosen type
                        // to the caller.
                        onSelectType(type)
                    }
                },
                modifier = Modifier
                    .height(46.dp)
                    .weight(1f),
                shape = RoundedCornerShape(0.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(buttonStyle.backgroundColor)
                ),
                contentPadding = PaddingValues(horizontal = 5.dp, vertical = 0.dp)
            ) {
                // The name is kept to one centered line inside the 5.dp horizontal padding.
                RSText(
                    stringResource(type.nameRes),
                    Modifier.fillMaxWidth(),
                    13.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    textStyle = textStyle
                )
            }
        }
    }
}
