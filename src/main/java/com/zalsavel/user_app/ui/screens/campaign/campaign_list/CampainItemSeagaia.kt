/*
 * Draws one campaign card as a wide banner with the campaign name above a divider and the
 * formatted validity period below it, over a background drawable. The card holds no state: the
 * caller passes both strings and the onShowDetail callback, which runs when the banner is tapped.
 * The banner's height follows from its width through a fixed aspect ratio, and the text column
 * inside splits that height between the title and the period.
 */
package com.zalsavel.user_app.ui.screens.campaign.campaign_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable

@Composable
fun CampaignItemSeagaia(
    campaignName: String,
    validityPeriod: String,
    onShowDetail: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 19.dp, top = 33.dp, end = 14.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Height is width divided by 2.7, so a 270dp-wide banner is 100dp tall, and the image and
        // text column below are laid over each other inside that area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2.7f)
                .noRippleClickable {
                    // This is the only action the card triggers; the tap handling comes from
                    // noRippleClickable.
                    onShowDetail()
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // The image is scaled to the banner's full width, with its height set by the
            // drawable's own proportions.
            Image(
                modifier = Modifier
                    .fillMaxWidth(),
                painter = painterResource(R.drawable.campain_item_bg),
                contentScale = ContentScale.FillWidth,
                contentDescription = null
            )
            // With 10dp top and bottom padding, a 100dp banner leaves 80dp of height for the title
            // area, the divider and the period area.
            Column(
                modifier = Modifier
                    .padding(start = 32.dp, top = 10.dp, end = 17.dp, bottom = 10.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Takes half of the column's remaining height, e.g. 40dp of 80dp, and the 7dp
                // bottom padding keeps the title off the divider.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.5f)
                        .padding(bottom = 7.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The text is aligned to the bottom of its half, so a one-line name sits just
                    // above the divider.
                    RSText(
                        campaignName,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth(),
                        textSize = 18.sp,
                        maxLines = 2,
                        style = RSTextStyle.Special
                    )
                }
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.divider)
                )
                // Fills whatever height the title area and divider leave, and centres the period
                // text within it.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The period string is inserted into the target_period resource text rather
                    // than shown on its own.
                    RSText(
                        stringResource(R.string.target_period, validityPeriod),
                        modifier = Modifier
                            .fillMaxWidth(),
                        textSize = 12.sp,
                        lineHeight = 16.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        style = RSTextStyle.Normal
                    )
                }
            }
        }
    }
}
