/*
 * Renders a titled segmented switcher that lets the user pick one LivingType. A heading and a
 * spacer sit above a bordered row holding one equal-width button per enum entry. The composable
 * keeps no state: the caller passes the current livingType and gets picks through
 * onLivingTypeChange, so the highlight moves only once the caller passes the new value back in.
 * Each button takes the selected or unselected button and label styles depending on whether its
 * entry matches livingType.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.utils.LivingType

/**
 * livingType and onLivingTypeChange have no defaults, while the styles, border color and spacing
 * all do. The border color default is read from resources during composition.
 */
@Composable
fun RSLivingTypeSwitcher(
    titleStyle: RSTextStyle = RSTextStyle.Primary,
    labelSelectedStyle: RSTextStyle = RSTextStyle.Secondary,
    labelUnSelectedStyle: RSTextStyle = RSTextStyle.Primary,
    buttonSelectedStyle: RSButtonStyle = RSButtonStyle.Primary,
    buttonUnSelectedStyle: RSButtonStyle = RSButtonStyle.Secondary,
    borderSwitcherColor: Color = colorResource(R.color.switcher_border),
    livingType: LivingType,
    spaceBetweenRTitleAndTextFields: Dp = 10.dp,
    onLivingTypeChange: (LivingType) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        RSText(
            text = stringResource(id = R.string.address),
            modifier = Modifier.align(Alignment.Start),
            style = titleStyle
        )
        // Sets the gap between the heading and the button row, 10dp by default.
        Spacer(modifier = Modifier.height(height = spaceBetweenRTitleAndTextFields))
        // The clip and the border use the same 4dp rounded shape, so the square-cornered buttons
        // are trimmed to the rounded outline the border draws.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .border(
                    width = 1.dp,
                    color = borderSwitcherColor,
                    shape = RoundedCornerShape(size = 4.dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Makes one segment per enum entry, in declaration order, so a new LivingType entry
            // adds a button. weight(1f) splits the width equally, so three entries would take a
            // third each.
            LivingType.entries.forEach { type ->
                val selected = livingType == type

                val labelStyle = if (selected) labelSelectedStyle else labelUnSelectedStyle
                val buttonStyle = if (selected) buttonSelectedStyle else buttonUnSelectedStyle

                // The 0dp shape lets neighbouring segments meet flush. Only the container color
                // changes with the style; the other button colors stay at their defaults.
                Button(
                    onClick = {
                        // Only notify when switching to a different type
                        if (!selected) onLivingTypeChange(type)
                    },
                    modifier = Modifier
                        .height(46.dp)
                        .weight(1f),
                    shape = RoundedCornerShape(0.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(buttonStyle.backgroundColor)
                    ),
                    contentPadding = PaddingValues(horizontal = 5.dp),
                ) {
                    // Centred across the whole segment at 13sp and limited to one line, so long
                    // entry names do not grow the 46dp height.
                    RSText(
                        text = stringResource(id = type.nameRes),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = labelStyle
                    )
                }
            }
        }
    }
}
