/*
 * Two composables draw a rounded card holding a barcode bitmap from AppHelper.createBarcode with a
 * caption below it. RSBarcode stacks the image over centered text. RSBarcodeWithZoom puts a zoom
 * icon beside the image that calls onClick, and pads the caption so it lines up under the image.
 * Both build the bitmap in the composable body without remember, so createBarcode runs again on
 * every recomposition.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.utils.AppHelper

/**
 * barcodeWidth and barcodeHeight only set the pixel size of the generated bitmap. The size on
 * screen comes from the full width and the 6:1 aspect ratio of the Image, so changing them alters
 * sharpness, not layout.
 */
@Composable
fun RSBarcode(
    codeRaw: String,
    text: String,
    descriptionFontSize: TextUnit = 10.sp,
    descriptionStyle: RSTextStyle = RSTextStyle.Normal,
    barcodeWidth: Int = 500,
    barcodeHeight: Int = 100
) {
    // Clip comes before background so the fill gets the 10dp rounded corners. Padding comes after,
    // so the 10dp vertical gap sits inside the colored area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(R.color.secondary))
            .padding(vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // When createBarcode returns null, the image is skipped and only the text shows.
        val barcode = AppHelper.createBarcode(codeRaw,  barcodeWidth, barcodeHeight)
        barcode?.let {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(6f),
                contentScale = ContentScale.FillWidth
            )
        }

        // The caption is drawn whether or not a bitmap was produced.
        RSText(
            text = text,
            fontSize = descriptionFontSize,
            style = descriptionStyle
        )
    }
}

/**
 * This works like RSBarcode, with a tap target for zooming. The click is raised only through the
 * icon, so the caller decides what the zoom shows.
 */
@Composable
fun RSBarcodeWithZoom(
    content: String,
    description: String,
    descriptionFontSize: TextUnit = 10.sp,
    descriptionStyle: RSTextStyle = RSTextStyle.Normal,
    barcodeWidth: Int = 500,
    barcodeHeight: Int = 100,
    onClick:()->Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(R.color.secondary))
            .padding(vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        val barcode = AppHelper.createBarcode(content,  barcodeWidth, barcodeHeight)
        // A null bitmap removes the whole row, icon included, so onClick cannot be reached in that
        // case.
        barcode?.let {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the image the row width left after the 20dp icon and the 16dp
                // spacer. The 6:1 ratio then sets its height from that width.
                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .weight(1f)
                        .aspectRatio(6f),
                    contentScale = ContentScale.FillWidth
                )

                Icon(
                    painter = painterResource(R.drawable.ic_zoom),
                    contentDescription = "",
                    modifier = Modifier
                        .size(20.dp)
                        .clickable {
                            onClick()
                        }
                )

                Spacer(Modifier.width(16.dp))
            }

        }

        Row(
            verticalAlignment = Alignment.Top,
        ) {
            RSText(
                text = description,
                modifier = Modifier.weight(1f),
                fontSize = descriptionFontSize,
                textAlign = TextAlign.Center,
                style = descriptionStyle
            )
            // 36dp matches the 20dp icon plus the 16dp spacer above. The weighted caption
            // therefore spans the same width as the image and centers under it, not under the
            // whole card.
            Spacer(Modifier.width(36.dp))
        }
    }
}
