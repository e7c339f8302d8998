/*
 * Draws a banner image at a fixed 1.9 width-to-height ratio, darkens it with a gradient, and lays
 * text at the bottom-left. An optional description sits above the title. The title's padding comes
 * from the current tenant: some tenants get a fixed inset, others use the padding parameters.
 */
package com.zalsavel.user_app.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

/**
 * The padding parameters take effect only for the Seagaia and Nishitetsu tenants. A null
 * fontWeight is passed to RSText unchanged.
 */
@Composable
fun RSScreenBanner(
    @StringRes titleRes: Int,
    @DrawableRes bannerRes: Int,
    @StringRes descriptionRes: Int? = null,
    titlePaddingHorizontal: Dp = 14.dp,
    titlePaddingVertical: Dp = 20.dp,
    titleFontSize: TextUnit = 27.sp,
    fontWeight: FontWeight? = null,
    gradientBackground: Brush = Brush.verticalGradient(
        listOf(Color.Black.copy(alpha = 0f), Color.Black)
    ),
) {
    // This `when` is used as a value and has no else branch, so a new Tenant value needs its own
    // branch here.
    val modifier = when (AppState.envConfig.currentTenant) {
        // These tenants always get 14dp horizontal and 25dp vertical padding, whatever the caller
        // passes.
        Tenant.Miyako, Tenant.Granvista, Tenant.Nansei, Tenant.Indeterminacy -> Modifier
            .padding(horizontal = 14.dp, vertical = 25.dp)
            .fillMaxWidth()

        Tenant.Seagaia, Tenant.Nishitetsu -> Modifier
            .padding(horizontal = titlePaddingHorizontal, vertical = titlePaddingVertical)
            .fillMaxWidth()
    }
    // The height follows from the width. For example, a 380dp-wide banner is 200dp tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.9f)
    ) {

        // The image is scaled to the full width and keeps its own proportions, so its height need
        // not match the box.
        Image(
            painter = painterResource(id = bannerRes),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // Gradient Background
        Box(
            modifier = Modifier
                .padding(top = 66.dp)
                .fillMaxSize()
                .background(gradientBackground)
        )
        // The paddings add up to 75dp below the description, which keeps it above the title.
        descriptionRes?.let {
            RSText(
                text = stringResource(id = descriptionRes),
                style = RSTextStyle.Secondary,
                fontWeight = FontWeight.W700,
                fontSize = 14.sp,
                modifier = Modifier
                    .padding(horizontal = 14.dp, vertical = 25.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomStart)
                    .padding(bottom = 50.dp)
            )
        }
        // The title is drawn last, so it lies on top of the image, gradient and description.
        Box(modifier = Modifier.align(Alignment.BottomStart)) {
            RSText(
                text = stringResource(id = titleRes),
                style = RSTextStyle.Secondary,
                fontWeight = fontWeight,
                fontSize = titleFontSize,
                modifier = modifier
            )
        }
    }
}
