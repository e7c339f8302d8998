/*
 * Draws one tappable month button for a benefit month picker, with a look that depends on whether
 * it is selected. The caller owns the selection state and passes it in as selected, and a tap only
 * calls onSelect, so the caller must update that state for the look to change.
 */
package com.zalsavel.user_app.ui.screens.choice_anniversary_double_point.specifiable_benefit_month_selector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.theme.notoSanJpBold
import com.zalsavel.user_app.ui.theme.notoSanJpLight
import com.zalsavel.user_app.utils.SPECIFIABLE_BENEFIT_MONTH_ITEM_HEIGHT

/**
 * The month is passed straight into the label format with no range check, so any Int is shown as
 * given.
 */
@Composable
fun SpecifiableBenefitMonthItem(
    month: Int,
    selected: Boolean,
    onSelect: () -> Unit
) {
    // Selected buttons get the primary fill both as a clipped background and as the container
    // color, with secondary-colored text. Unselected buttons are transparent, showing only
    // primary-colored text.
    Button(
        onClick = onSelect,
        modifier = Modifier
            .height(SPECIFIABLE_BENEFIT_MONTH_ITEM_HEIGHT)
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) colorResource(R.color.primary) else Color.Transparent),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (selected) colorResource(R.color.primary) else Color.Transparent,
            contentColor = if (selected) colorResource(R.color.secondary) else colorResource(R.color.primary)
        ),
        contentPadding = PaddingValues(horizontal = 5.dp, vertical = 0.dp)
    ) {
        // Filling the width with centered alignment keeps the label centered inside the padded
        // button. PlatformTextStyle(false) turns off Android font padding so the 24.sp line height
        // fits the fixed item height.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.month_format, month),
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 15.sp,
                fontFamily = if (selected) notoSanJpBold else notoSanJpLight,
                lineHeight = 24.sp,
                platformStyle = PlatformTextStyle(false)
            )
        )
    }
}
