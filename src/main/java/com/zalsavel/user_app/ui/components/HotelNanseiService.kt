/*
 * Renders a top-aligned column with one information row per hotel service, in list order; a
 * non-empty page URL picks both the row's trailing icon and its tap action, so the two always
 * match.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zalsavel.user_app.R
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty

import org.openapitools.client.models.HotelService

import unnamed.ComInformationRow

@Composable
fun HotelNanseiService(
    hotelServices: List<HotelService>,
    moveToUrl: (String) -> Unit,
    resortInformationOnTap: (HotelService) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list leaves the column with no rows.
        hotelServices.forEach {
            // A null service name shows as an empty label.
            ComInformationRow(
                name = it.name ?: "",
                onTap = {
                    onItemClick(it, moveToUrl, resortInformationOnTap)
                },
                rightIcon = it.rightImageIcon()
            )
        }
    }
}

// 末尾アイコン
private fun HotelService.rightImageIcon(): Int {
    // A service with a page URL gets the share icon; a null or empty URL gets the arrow.
    return if (pageUrl.isNotNullOrEmpty()) {
        R.drawable.share_ic
    } else {
        R.drawable.arrow_right_ic
    }
}

private fun onItemClick(
    tappedHotelService: HotelService,
    moveToUrl: (String) -> Unit,
    resortInformationOnTap: (HotelService) -> Unit
) {
    if (tappedHotelService.pageUrl.isNotNullOrEmpty()) {
        // Reached only when the check above reports a URL.
        moveToUrl(tappedHotelService.pageUrl!!)
    } else {
        // Services without a URL go back whole to the caller instead of opening a link.
        resortInformationOnTap(tappedHotelService)
    }
}
