/*
 * Renders one notification as a card: a cropped image header above a column showing the publish
 * date, the content text and, for some kinds, a view-detail button. The button's visibility is
 * decided once per composition from the notification's kind and fields. Tapping it only calls the
 * caller's onViewDetail, so what "detail" opens is decided by the caller, not here.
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
import androidx.compose.ui.text.font.FontWeight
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
fun NotificationItemSeagaia(
    notification: Information,
    onViewDetail: () -> Unit
) {
    // The context is read here, inside composition, because ImageRequest.Builder below needs an
    // Android Context and LocalContext can only be read from composable code.
    val context = LocalContext.current

    // The kind is compared with each NotificationType value. A Coupon without a couponCode, or a
    // Website without a homePageUrl (null or empty), hides the button because it would have
    // nothing to open. Campaign always shows it, and any unmatched kind falls to else and hides
    // it.
    val showDetailButton = when (notification.kind) {
        NotificationType.Coupon.value -> !notification.couponCode.isNullOrEmpty()
        NotificationType.Website.value -> !notification.homePageUrl.isNullOrEmpty()
        NotificationType.Campaign.value -> true
        else -> false
    }

    RSPrimaryCard(
        modifier = Modifier.background(color = colorResource(R.color.secondary)),
        contentPadding = PaddingValues(0.dp)
    ) {
        // Image
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.6f)
                .background(colorResource(R.color.no_image_background)),
            contentAlignment = Alignment.TopStart
        ) {
            // Coil loads imageUrl asynchronously. Until an image is drawn, the Box's
            // no_image_background colour shows through. Crop scales the image to cover the whole
            // 1.6:1 box and trims any overflow.
            AsyncImage(
                model = ImageRequest.Builder(context).data(notification.imageUrl).build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 18.dp, end = 20.dp, bottom = 26.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The date and the content both use 28sp, so only the bold weight on the content
            // distinguishes the two lines.
            RSText(
                text = notification.publishAt.dateOnly(),
                fontSize = 28.sp,
                textStyle = RSTextStyle.Normal
            )

            Spacer(modifier = Modifier.height(6.dp))

            RSText(
                text = notification.content,
                fontSize = 28.sp,
                textStyle = RSTextStyle.Normal,
                fontWeight = FontWeight.Bold
            )

            // The spacer sits inside the condition so that no stray gap is left under the content
            // when the button is hidden.
            if (showDetailButton) {
                Spacer(modifier = Modifier.height(4.dp))
                // The padding is applied before fillMaxWidth, so the button fills the column's
                // width minus 8dp on each side.
                RSButton(
                    onClick = onViewDetail,
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth()
                ) {
                    RSText(
                        text = stringResource(R.string.view_detail),
                        fontSize = 24.sp,
                        color = colorResource(R.color.primary)
                    )
                }
            }
        }
    }
}
