/*
 * Renders one notification as a card with a fixed-ratio image area, the publish date, the content
 * text and, for some notification kinds, a "view more" button. The button's visibility is computed
 * first from the notification's kind and fields. The caller supplies the text styles for the date
 * and content, and the click handler that the button forwards to.
 */
package com.zalsavel.user_app.ui.screens.notification.notificationList

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.NotificationType
import com.zalsavel.user_app.utils.extentions.dateOnly
import org.openapitools.client.models.Information

@Composable
fun NotificationItem(
    notification: Information,
    publishAtStyle: RSTextStyle = RSTextStyle.Primary,
    contentStyle: RSTextStyle = RSTextStyle.Primary,
    onViewDetail: () -> Unit,
) {
    val context = LocalContext.current

    // A Coupon shows the button only with a non-empty coupon code, a Website only with a non-empty
    // home page URL, and a Campaign always; any other kind hides it. For example, a Website
    // notification whose homePageUrl is "" gets no button.
    val showDetailButton = when (notification.kind) {
        NotificationType.Coupon.value -> {
            !notification.couponCode.isNullOrEmpty()
        }

        NotificationType.Website.value -> {
            !notification.homePageUrl.isNullOrEmpty()
        }

        NotificationType.Campaign.value -> {
            true
        }

        else -> {
            false
        }
    }
    RSPrimaryCard(
        contentPadding = PaddingValues(0.dp),
        modifier = Modifier.background(color = colorResource(id = R.color.secondary))
    ) {
        // The 1.6 ratio ties height to width, so a card 320dp wide gets a 200dp image area. The
        // background colour shows wherever the image does not cover the box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.6f)
                .background(color = colorResource(id = R.color.no_image_background)),
            contentAlignment = Alignment.TopStart
        ) {
            // The request is rebuilt on every recomposition from the current imageUrl.
            val request =
                ImageRequest.Builder(context).data(notification.imageUrl).build()
            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = 18.dp,
                    end = 20.dp,
                    bottom = 26.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the date part of publishAt is shown, formatted by the dateOnly extension.
            RSText(
                text = notification.publishAt.dateOnly(),
                fontSize = 13.sp,
                lineHeight = 24.sp,
                style = publishAtStyle
            )
            Spacer(modifier = Modifier.height(6.dp))
            RSText(
                text = notification.content,
                fontSize = 13.sp,
                lineHeight = 22.sp,
                style = contentStyle
            )
            // The 20dp spacer sits inside the check, so cards without a button end right after the
            // content with no extra gap.
            if (showDetailButton) {
                Spacer(modifier = Modifier.height(20.dp))
                // onViewDetail is passed through unchanged. The 49dp horizontal padding insets the
                // full-width button on both sides.
                RSButton(
                    onClick = onViewDetail,
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .padding(horizontal = 49.dp)
                        .fillMaxWidth()
                ) {
                    RSText(
                        text = stringResource(id = R.string.view_more),
                        fontSize = 13.sp,
                        style = RSTextStyle.PrimaryButton
                    )
                }
            }
        }
    }
}
