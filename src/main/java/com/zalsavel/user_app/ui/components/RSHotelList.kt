/*
 * Renders a scrollable column of hotels grouped by area, with an optional favorites entry on top,
 * and turns clicks and favorite toggles from child items into HotelListAction events for one
 * caller callback.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.models.GroupedHotelByArea
import com.zalsavel.user_app.models.ui_actions.AreaItemAction
import com.zalsavel.user_app.models.ui_actions.HotelListAction
import com.zalsavel.user_app.ui.components.image_view_pager.AreaItem
import com.zalsavel.user_app.utils.HotelListType
import org.openapitools.client.models.Facility

@Composable
fun RSHotelList(
    modifier: Modifier = Modifier,
    listType: HotelListType,
    hotels: List<GroupedHotelByArea>,
    favoriteHotels: List<Facility> = emptyList(),
    showDirectIcon: Boolean = true,
    onAction: (HotelListAction) -> Unit
) {
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(40.dp)
    ) {
        // The favorites entry is added only when the list is non-empty, so an empty list adds no
        // header and no extra 40dp gap.
        if(favoriteHotels.isNotEmpty()) item {
            FavoriteHotelsItem(
                hotels = favoriteHotels,
                showDirectIcon = showDirectIcon,
            ) {
                onAction(HotelListAction.OnHotelClick(it))
            }
        }
        // Areas are keyed by area id, which keeps item state tied to the area across reorders;
        // LazyColumn keys must be unique, so two groups with the same area id would fail.
        items(
            items = hotels,
            key = {
                it.area.id
            }
        ) { hotelByArea ->
            AreaItem(
                listType = listType,
                groupedHotelByArea = hotelByArea,
                showDirectIcon = showDirectIcon,
            ) { action ->
                when (action) {
                    is AreaItemAction.OnHotelClick -> {
                        onAction(HotelListAction.OnHotelClick(action.clickedHotel))
                    }

                    is AreaItemAction.OnFavorite -> {
                        // The hotel id and the new favorite state pass through unchanged; this
                        // list keeps no favorite state of its own.
                        onAction(
                            HotelListAction.OnFavorite(
                                hotelId = action.hotelId,
                                isFavorite = action.isFavorite
                            )
                        )
                    }
                }
            }
        }
        // The trailing spacer gives the last area 80dp below it: 40dp from spacedBy plus the
        // spacer's 40dp height.
        item {
            Spacer(
                modifier = Modifier.height(40.dp)
            )
        }
    }
}
