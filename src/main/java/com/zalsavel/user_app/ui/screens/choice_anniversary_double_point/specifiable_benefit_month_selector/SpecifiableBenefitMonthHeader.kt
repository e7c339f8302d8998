/*
 * Draws the year row of the benefit-month selector: a centered year label between two chevron
 * buttons that step a page index. The caller owns both the page index and the years list. This
 * composable only reads years[page] and reports page - 1 or page + 1 through onPageChange. A
 * button is disabled when its step would leave the list.
 */
package com.zalsavel.user_app.ui.screens.choice_anniversary_double_point.specifiable_benefit_month_selector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText

// Composable Icon Parameters
val arrowLeftIcon: @Composable (() -> Unit) = {
    Icon(
        painter = painterResource(id = R.drawable.arrow_left_ic),
        contentDescription = null,
        modifier = Modifier.size(14.dp),
        tint = colorResource(id = R.color.primary),
    )
}

/**
 * Same as the left arrow but with the right-arrow drawable: 14dp, primary tint, no content
 * description.
 */
val arrowRightIcon: @Composable (() -> Unit) = {
    Icon(
        painter = painterResource(id = R.drawable.arrow_right_ic),
        contentDescription = null,
        modifier = Modifier.size(14.dp),
        tint = colorResource(id = R.color.primary),
    )
}

/**
 * page must lie within 0..years.lastIndex. An empty list or an out-of-range page throws at
 * years[page].
 */
@Composable
fun SpecifiableBenefitMonthHeader(
    years: List<Int>,
    page: Int,
    onPageChange: (page: Int) -> Unit
) {
    val hasPrevious = page > 0
    // With three years, lastIndex is 2, so page 2 disables next and page 0 disables previous. A
    // single year disables both buttons.
    val hasNext = page < years.lastIndex
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The previous button reuses the right chevron, rotated 180 degrees.
        IconButton(
            modifier = Modifier.size(17.dp),
            onClick = { onPageChange(page - 1) },
            enabled = hasPrevious,
            content = {
                Icon(
                    painter = painterResource(R.drawable.chevron_right),
                    modifier = Modifier.rotate(180f),
                    contentDescription = null,
                    tint = colorResource(R.color.slate),
                )
            }
        )
        // weight(1f) gives the label all the width left over after the two 17dp buttons and the
        // 5dp gaps.
        RSText(
            modifier = Modifier.weight(1f),
            text = years[page].toString(),
            fontSize = 15.sp,
            lineHeight = 24.sp,
            textAlign = TextAlign.Center
        )
        IconButton(
            modifier = Modifier.size(17.dp),
            onClick = { onPageChange(page + 1) },
            enabled = hasNext,
            content = {
                Icon(
                    painter = painterResource(R.drawable.chevron_right),
                    contentDescription = null,
                    tint = colorResource(R.color.slate),
                )
            }
        )
    }
}
