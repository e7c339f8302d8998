/*
 * Draws one campaign card. The card has a background image, the campaign name in its upper half,
 * and the validity period centered below a divider. Tapping anywhere on the card calls
 * onShowDetail with no ripple. The outer Column only adds margins around the card.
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
fun CampaignItemMiyakoAndGranvista(
    campaignName: String,
    validityPeriod: String,
    onShowDetail: () -> Unit
) {
    // fillMaxWidth comes before aspectRatio, so the card's height is set by its width: a
    // 270dp-wide card is 100dp tall. The click handler sits on this box, so it covers the image
    // and all the text.
    val campaignModifier = Modifier
        .fillMaxWidth()
        .aspectRatio(2.7f)
        .noRippleClickable { onShowDetail() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 19.dp,
                top = 33.dp,
                end = 14.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = campaignModifier) {
            // The Box stacks its children in order, so this image is drawn first and the text
            // column is drawn on top of it.
            Image(
                painter = painterResource(R.drawable.campain_item_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // The padding keeps the text inside the image's edges. The column can be at most the
            // card's height minus its own 20dp of vertical padding.
            Column(
                modifier = Modifier
                    .padding(
                        start = 32.dp,
                        top = 10.dp,
                        end = 17.dp,
                        bottom = 10.dp
                    )
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // fillMaxHeight(0.5f) takes half of the height still free for the column. Aligning
                // the name to BottomCenter keeps it just above the divider, 7dp away. Up to two
                // lines of name grow upward.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.5f)
                        .padding(bottom = 7.dp)
                ) {
                    RSText(
                        campaignName,
                        Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth(),
                        fontSize = 18.sp,
                        maxLines = 2,
                        style = RSTextStyle.Special
                    )
                }
                // 有効期間
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.divider)
                )
                // fillMaxSize takes whatever height is left below the divider once the earlier
                // children are measured, so the period text is centered in the lower part of the
                // card.
                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The target_period resource is formatted with validityPeriod as its argument.
                    RSText(
                        stringResource(R.string.target_period, validityPeriod),
                        Modifier.fillMaxWidth(),
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 2
                    )
                }
            }
        }
    }
}
