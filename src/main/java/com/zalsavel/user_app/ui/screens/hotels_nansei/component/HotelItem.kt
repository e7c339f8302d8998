/*
 * Shows one hotel as a clickable item that displays a fixed-ratio image banner when the hotel has
 * an image name, or a zero-height spacer when it does not, and passes the same hotel back on tap.
 */
package com.zalsavel.user_app.ui.screens.hotels_nansei.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import org.openapitools.client.models.Hotel

@Composable
fun HotelItem(
    hotel: Hotel,
    onHotelClick: (Hotel) -> Unit
) {
    // The context is read here, in composable scope, because ImageRequest.Builder needs it inside
    // the Box below.
    val context = LocalContext.current
    // Padding comes before clickable, so taps in the 8dp vertical margin do not trigger
    // onHotelClick.
    Column(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .clickable(
                onClick = {
                    onHotelClick(hotel)
                }),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if ((hotel.hotelImageName).isNotNullOrEmpty()) {
            // Height follows width at 101/296, so a 296dp-wide item is 101dp tall; the f suffix
            // keeps the division in floating point.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(296 / 101f),
                contentAlignment = Alignment.TopStart
            ) {

                val request = ImageRequest.Builder(context)
                    .data(hotel.hotelImageName.toString())
                    .build()
                AsyncImage(
                    model = request,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillWidth
                )
            }
        } else Spacer(modifier = Modifier.height(0.dp))
    }
}
