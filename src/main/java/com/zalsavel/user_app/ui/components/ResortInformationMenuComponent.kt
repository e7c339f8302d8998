/*
 * Shows a vertically scrolling list of resort information rows and handles taps on them. Each row
 * takes its right icon from rightImageIcon, and its tap goes to onItemClick. Both helpers look at
 * pageUrl before services, so an item with a non-empty pageUrl is always handled as a link.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.zalsavel.user_app.MainActivity
import com.zalsavel.user_app.R
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import org.openapitools.client.models.ResortInformation
import unnamed.ComInformationRow

@Composable
fun ResortInformationMenuComponent(
    needHandleTableCheck: Boolean = false,
    openTableCheck: (pageUrl: String) -> Unit = {},
    resortInformation: List<ResortInformation>,
    moveToUrl: (url: String) -> Unit,
    resortInformationOnTap: (resortInformation: ResortInformation) -> Unit,
) {
    // The scroll state is remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {
        resortInformation.forEach { resortInformation ->
            ComInformationRow(
                name = resortInformation.name.orEmpty(),
                onTap = { onItemClick(needHandleTableCheck, openTableCheck, resortInformation, moveToUrl, resortInformationOnTap) },
                rightIcon = rightImageIcon(resortInformation),
                leftImageUrl = resortInformation.leftImageUrl
            )
        }
    }
}

fun rightImageIcon(resortInformation: ResortInformation): Int? {
    // For example, pageUrl "map" gives the arrow icon, and any other non-empty pageUrl gives the
    // share icon. A null or empty pageUrl with at least one service gives the arrow, and with no
    // services it gives no icon.
    return if (listOf("map", "questionnaire", "hosizora").contains(resortInformation.pageUrl)) {
        R.drawable.arrow_right_ic
    } else if (resortInformation.pageUrl.isNotNullOrEmpty()) {
        R.drawable.share_ic
    } else if (!resortInformation.services.isNullOrEmpty()) {
        R.drawable.arrow_right_ic
    } else null
}

fun onItemClick(
    needHandleTableCheck: Boolean = false,
    openTableCheck: (pageUrl: String) -> Unit = {},
    resortInformation: ResortInformation,
    moveToUrl: (url: String) -> Unit,
    resortInformationOnTap: (resortInformation: ResortInformation) -> Unit,
) {

    // The table-check path needs all three conditions: the flag, a name equal to the localized
    // restaurant string, and a non-empty pageUrl. If any one fails, the tap falls through to the
    // normal link or services handling.
    if (needHandleTableCheck &&
        resortInformation.name == MainActivity.instance.getString(R.string.restaurant_for_table_check) &&
        resortInformation.pageUrl.isNotNullOrEmpty()
    ) {
        // The !! cannot fail here because the condition above has already checked pageUrl.
        openTableCheck(resortInformation.pageUrl!!)
    } else {
        // pageUrl values such as "map" also go to moveToUrl, even though they show the arrow icon.
        if (resortInformation.pageUrl.isNotNullOrEmpty()) {
            moveToUrl(resortInformation.pageUrl!!)
        } else if (!resortInformation.services.isNullOrEmpty()) {
            // If an item has neither a pageUrl nor any services, the tap does nothing.
            resortInformationOnTap(resortInformation)
        }

    }
}

@Composable
fun LeftImageWidget(resortInformation: ResortInformation) {
    // With an image URL it shows a 40dp image; otherwise an 18dp spacer takes its place.
    if (resortInformation.leftImageUrl.isNotNullOrEmpty()) {
        AsyncImage(model = "${resortInformation.leftImageUrl}", contentDescription = null, modifier = Modifier.size(40.dp))
    } else
        Spacer(modifier = Modifier.size(18.dp))
}
