package com.zalsavel.user_app.ui.screens.choice_anniversary_double_point.specifiable_benefit_month_selector

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.R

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
 * Keep the size and tint identical to arrowLeftIcon so the two arrows look like a matching pair.
 * The null contentDescription makes accessibility services treat the icon as decorative.
 */
val arrowRightIcon: @Composable (() -> Unit) = {
    Icon(
        painter = painterResource(id = R.drawable.arrow_right_ic),
        contentDescription = null,
        modifier = Modifier.size(14.dp),
        tint = colorResource(id = R.color.primary),
    )
}
