/*
 * Shows a single centered line saying no coupons are available, inside a full-width box padded by
 * 16 dp on every side.
 */
package com.zalsavel.user_app.ui.screens.coupon

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText

@Composable
fun NoCouponView() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The text is read from string resources, so it follows the device's locale.
        RSText(
            text = stringResource(R.string.no_coupons_available),
        )
    }
}
