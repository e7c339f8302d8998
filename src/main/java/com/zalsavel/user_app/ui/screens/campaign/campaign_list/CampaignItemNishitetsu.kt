/*
 * Draws one campaign card for a list: a tappable banner of fixed proportions with a background
 * image, the campaign name above a divider, and the formatted validity period below it. It holds
 * no state of its own: the two strings are only displayed, and a tap anywhere on the banner is
 * passed to the caller through onShowDetail.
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
fun CampaignItemNishitetsu(
    campaignName: String,
    validityPeriod: String,
    onShowDetail: () -> Unit
) {
    // The horizontal padding of 19dp plus 14dp narrows the banner, so on a 360dp-wide parent the
    // banner is 327dp wide.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 33.dp, start = 19.dp, end = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The height follows from the width divided by 2.7, so a 327dp-wide banner is about 121dp
        // tall. The whole banner, including its text, is one click target.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2.7f)
                .noRippleClickable {
                    onShowDetail()
                },
            contentAlignment = Alignment.TopStart
        ) {
            // This is declared first in the Box, so the content column below is drawn on top of
            // it.
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = painterResource(id = R.drawable.campain_item_bg),
                contentDescription = null,
                contentScale = ContentScale.FillWidth
            )
            // content
            Column(
                modifier = Modifier
                    .padding(top = 10.dp, start = 32.dp, end = 17.dp, bottom = 10.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // title
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.5f)
                        .padding(bottom = 7.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // It is aligned to the bottom of a box that takes half of the content column's
                    // height (about 50dp for a 121dp banner after the 10dp top and bottom
                    // padding). This keeps one- or two-line names sitting just above the divider.
                    RSText(
                        text = campaignName,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth(),
                        style = RSTextStyle.Campaign,
                        fontSize = 18.sp,
                        maxLines = 2,
                    )
                }
                // divider
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.divider)
                )
                // validity period
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The period string is inserted as the format argument of
                    // R.string.target_period. It is centred in whatever height is left after the
                    // title box and the divider.
                    RSText(
                        text = stringResource(R.string.target_period, validityPeriod),
                        modifier = Modifier
                            .fillMaxWidth(),
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                    )
                }
            }
        }
    }
}
