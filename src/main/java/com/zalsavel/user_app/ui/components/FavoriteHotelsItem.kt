/*
 * Shows a white section with a favorites heading above a pager of hotels. Favoriting is switched
 * off in the pager, and only its hotel-click action is passed on to the caller, so any other
 * action it emits is ignored.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_actions.HotelImagePagerAction
import com.zalsavel.user_app.ui.components.image_view_pager.HotelImagePager
import com.zalsavel.user_app.ui.components.image_view_pager.HotelItemTitle
import org.openapitools.client.models.Facility

@Composable
fun FavoriteHotelsItem(
    hotels: List<Facility>,
    showDirectIcon: Boolean,
    onHotelClick: (Facility) -> Unit,
) {
    // Zero horizontal padding lets the pager reach both edges, while 26 dp vertical padding and 20
    // dp spacing separate the heading from the pager.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 0.dp, vertical = 26.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        HotelItemTitle(stringResource(R.string.favorite), RSTextStyle.Special)
        // Both favorite flags are false, so hotels can't be toggled from this list, while
        // showDirectIcon comes straight from the caller.
        HotelImagePager(
            items = hotels,
            showFavoriteButton = false,
            showDirectIcon = showDirectIcon,
            canFavorite = false
        ) { action ->
            when (action) {
                is HotelImagePagerAction.OnHotelClick -> {
                    onHotelClick(action.clickedHotel)
                }

                else -> {}
            }
        }
    }
}
