/*
 * Renders a scrolling hotel list as one LazyColumn made of an optional reservation note, an
 * optional favorites block, one section per area, a footer note shown once data loading is
 * complete, and trailing blank space. Hotel clicks and favorite toggles raised by the child items
 * are turned into HotelListAction values and passed to the single onAction callback, so the caller
 * handles all navigation and favorite changes.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.GroupedHotelByArea
import com.zalsavel.user_app.models.ui_actions.AreaItemAction
import com.zalsavel.user_app.models.ui_actions.HotelListAction
import com.zalsavel.user_app.ui.components.image_view_pager.AreaItem
import com.zalsavel.user_app.utils.HotelListType

import org.openapitools.client.models.Facility

@Composable
fun RSHotelListNishitetsu(
    modifier: Modifier = Modifier,
    listType: HotelListType,
    hotels: List<GroupedHotelByArea>,
    favoriteHotels: List<Facility> = emptyList(),
    showDirectIcon: Boolean = true,
    isCompletedGetDataState: Boolean = false,
    onAction: (HotelListAction) -> Unit
) {
    // The context supplies the string resources for both notes, and the uriHandler is used by the
    // footer link.
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(40.dp)
    ) {
        // Only the HotelReservation list type gets this leading note; other types start directly
        // with favorites or areas.
        if (listType == HotelListType.HotelReservation) {
            item {
                RSText(
                    context.getString(R.string.hotel_reservation_note2),
                    fontSize = 14.sp,
                    style = RSTextStyle.Primary,
                    lineHeight = 22.sp,
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .fillMaxWidth()
                )
            }
        }
        // With no favorites the block is left out entirely, so no empty item or extra 40dp gap
        // appears at the top.
        if (favoriteHotels.isNotEmpty()) {
            item {
                FavoriteHotelsItem(
                    favoriteHotels,
                    showDirectIcon,
                    { clickedHotel ->
                        onAction(HotelListAction.OnHotelClick(clickedHotel))
                    })
            }
        }
        // Items are keyed by area id, so each id must be unique within hotels, since LazyColumn
        // rejects duplicate keys. Each AreaItemAction is mapped to the HotelListAction of the same
        // kind, keeping its hotel or its id and favorite flag.
        items(hotels, key = { it.area.id }) { area ->
            AreaItem(listType, area, showDirectIcon, { action ->
                when (action) {
                    is AreaItemAction.OnHotelClick -> onAction(HotelListAction.OnHotelClick(action.clickedHotel))
                    is AreaItemAction.OnFavorite -> onAction(HotelListAction.OnFavorite(action.hotelId, action.isFavorite))
                }
            })
        }
        // This item is always emitted, even while it is empty, so spacedBy still places a 40dp gap
        // before it.
        item {
            if(isCompletedGetDataState) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp),
                    contentAlignment = Alignment.Center
                ) {
                    RSClickableText(
                        text = context.getString(R.string.hotel_reservation_note),
                        clickableText = context.getString(R.string.hotel_reservation_note_text_click_link),
                        color = colorResource(R.color.color_3AA5B5),
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        textAlign = TextAlign.Center,
                        onClick = {
                            uriHandler.openUri("")
                        }
                    )
                }
            }
        }
        // Adds 130dp of blank scroll room after the last item, on top of the 40dp gap from
        // spacedBy.
        item {
            Spacer(Modifier.height(130.dp))
        }
    }
}
