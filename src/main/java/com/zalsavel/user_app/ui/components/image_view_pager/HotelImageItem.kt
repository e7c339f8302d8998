/*
 * Draws a hotel card: a wide rounded tile with two offset shadows, and a cropped remote image
 * above a title row. Taps on the card or on the title send OnClick to onAction. The optional heart
 * icon sends OnFavorite with the flipped state, but only when canFavorite is true. No state is
 * kept here, so the heart changes only when the caller passes a hotel with a new isFavorite value.
 */
package com.zalsavel.user_app.ui.components.image_view_pager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_actions.HotelImageItemAction
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable
import com.zalsavel.user_app.ui.components.extentions.shadow
import org.openapitools.client.models.Facility

@Composable
fun HotelImageItem(
    hotel: Facility,
    showFavoriteIcon: Boolean,
    showDirectIcon: Boolean,
    canFavorite: Boolean,
    onAction: (HotelImageItemAction) -> Unit,
) {
    // The image request builder needs an Android context, read once from the composition.
    val context = LocalContext.current

    // The shadows come before clip, so the rounded clip does not cut them off. With fillMaxWidth
    // and aspectRatio 1.7, a 340dp wide card is 200dp tall.
    Column(
        modifier = Modifier
            .shadow(
                colorResource(R.color.image_pager_item_shadow).copy(alpha = 0.3f),
                4.dp,
                10.dp,
                5.dp
            )
            .shadow(
                Color.White.copy(alpha = 0.25f),
                4.dp,
                15.dp,
                (-10).dp,
                (-10).dp
            )
            .fillMaxWidth()
            .aspectRatio(1.7f)
            .clip(RoundedCornerShape(4.dp))
            .background(Color.White)
            .noRippleClickable { onAction(HotelImageItemAction.OnClick) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the image box all the card height left after the title row. Its
        // background color shows until an image draws.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(colorResource(R.color.no_image_background)),
            contentAlignment = Alignment.TopStart
        ) {
            // Crop scales the image to fill the whole box and trims the overflow instead of
            // leaving bars.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(hotel.imageUrl)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )

            if (showFavoriteIcon) {
                FavoriteIconButton(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 14.dp, end = 14.dp)
                        .clip(CircleShape)
                        .size(32.dp),
                    isFavorite = hotel.isFavorite ?: false,
                    onClick = {
                        if (canFavorite) {
                            // A null isFavorite counts as false, so the first tap asks for true.
                            // When canFavorite is false, the tap is swallowed and nothing is sent.
                            onAction(
                                HotelImageItemAction.OnFavorite(
                                    isFavorite = !(hotel.isFavorite ?: false)
                                )
                            )
                        }
                    }
                )
            }
        }

        // A tap on the title sends the same OnClick as a tap on the card.
        HotelImageItemTitle(
            title = hotel.name,
            showDirectIcon = showDirectIcon,
            onClick = { onAction(HotelImageItemAction.OnClick) }
        )
    }
}
