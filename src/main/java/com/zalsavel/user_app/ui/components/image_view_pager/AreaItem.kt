/*
 * Shows one area as a column holding its name as a title and, 16 dp below, a HotelImagePager of
 * that area's hotels. Pager actions are converted into AreaItemAction values and passed to the
 * caller's onAction. Only hotel clicks and favorite changes are forwarded; any other pager action
 * is dropped.
 */
package com.zalsavel.user_app.ui.components.image_view_pager

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.models.GroupedHotelByArea
import com.zalsavel.user_app.models.ui_actions.AreaItemAction
import com.zalsavel.user_app.models.ui_actions.HotelImagePagerAction
import com.zalsavel.user_app.utils.HotelListType

import kotlin.Unit

@Composable
fun AreaItem(
    listType: HotelListType,
    groupedHotelByArea: GroupedHotelByArea,
    showDirectIcon: Boolean,
    onAction: (AreaItemAction) -> Unit
) {
    // Favorite controls are both shown and enabled only for HotelListType.ListForMember; for every
    // other list type both flags are false.
    val isFavoritesList = listType == HotelListType.ListForMember
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        HotelItemTitle(groupedHotelByArea.area.name)
        // The converting lambda is remembered with onAction as its key, so the pager gets the same
        // instance across recompositions until the caller passes a different onAction.
        HotelImagePager(
            items = groupedHotelByArea.hotels,
            showFavoriteButton = isFavoritesList,
            showDirectIcon = showDirectIcon,
            canFavorite = isFavoritesList,
            onAction = remember(onAction) {
                { action ->
                    when (action) {
                        is HotelImagePagerAction.OnHotelClick -> onAction(
                            AreaItemAction.OnHotelClick(action.clickedHotel)
                        )

                        is HotelImagePagerAction.OnFavorite -> onAction(
                            AreaItemAction.OnFavorite(
                                action.hotelId,
                                action.isFavorite
                            )
                        )

                        else -> {
                        }
                    }

                }
            }
        )
    }
}
