/*
 * Shows a fixed, non-scrolling screen of hotels grouped by area, with an area selector and, for
 * one tenant, a switch between hotel types. Clicks and favorite toggles from the list go to
 * handleClickAction. The composable keeps its own remembered copies of the hotel type, the
 * selected area, the area list and the grouped hotels, and fills them from the view model's three
 * state holders as results arrive. On first composition it asks the model for areas, and the first
 * area returned becomes the selection. Picking an area or a hotel type then calls back into the
 * model to reload hotels or re-filter areas.
 */
package com.zalsavel.user_app.ui.screens.hotel_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.GroupedHotelByArea
import com.zalsavel.user_app.models.ui_actions.HotelListAction
import com.zalsavel.user_app.models.ui_states.GetAreasState
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSAreaSelector
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSHotelList
import com.zalsavel.user_app.ui.components.RSHotelListNishitetsu
import com.zalsavel.user_app.ui.components.RSHotelTypeSwitcher
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenBanner
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.HotelListType
import com.zalsavel.user_app.utils.HotelType
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.UrlParameterHelper
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.view_models.HotelListViewModel
import org.openapitools.client.models.Area

@Composable
fun HotelListScreen(
    navController: NavHostController,
    model: HotelListViewModel = viewModel()
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val edgePadding = 14.dp
    // Placeholder selection with id 0 and a localized label; it is only used until the model
    // returns a non-empty area list. It is rebuilt on every recomposition, but remember keeps only
    // the first instance.
    val allArea = Area(0, context.getString(R.string.all_area), false)
    var hotelType by remember {
        mutableStateOf(HotelType.Japan)
    }
    var selectedArea by remember {
        mutableStateOf(allArea)
    }
    var areas by remember {
        mutableStateOf<List<Area>>(value = emptyList())
    }
    var groupedHotels by remember {
        mutableStateOf(value = listOf<GroupedHotelByArea>())
    }
    val areasState = model.getAreasState.value
    val hotelsUiState = model.getHotelsUiState.value
    val favoriteUiState = model.favoriteHotelUiState.value
    // True once the hotel request has left Default and Loading, that is, on Success or Error. Only
    // the Nishitetsu list receives this flag.
    val isEndGetData = hotelsUiState != UiState.Default && hotelsUiState != UiState.Loading

    RSScreenWithBackground(
        isScrollable = false,
        PaddingValues(0.dp),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RSScreenBanner(titleRes = R.string.hotel_list, bannerRes = R.drawable.hotel_list_banner)
            Spacer(
                modifier = Modifier.height(21.dp),
            )
            val description = stringResource(id = R.string.hotel_list_description)

            RSText(
                text = description,
                modifier = Modifier
                    .padding(horizontal = edgePadding)
                    .fillMaxWidth(),
                fontSize = 13.sp,
                lineHeight = 22.sp
            )
            // Japan - Overseas Switcher
            when (AppState.envConfig.currentTenant) {
                // Only this tenant shows the type switcher. Choosing a type stores it locally and
                // asks the model to filter areas for it.
                Tenant.Miyako -> {
                    Spacer(
                        modifier = Modifier.height(23.dp),
                    )
                    RSHotelTypeSwitcher(
                        modifier = Modifier.padding(horizontal = edgePadding),
                        currentHotelType = hotelType,
                        onSelectType = {
                            hotelType = it
                            model.filterAreas(it, true)
                        }
                    )
                }

                // This tenant throws during composition, so the screen cannot render for it.
                Tenant.Seagaia -> throw NotImplementedError()
                else -> Unit
            }
            // The selector stays hidden until the area list has at least one entry, so the allArea
            // placeholder is never offered as a choice.
            if (areas.isNotEmpty()) {
                // Selecting an area stores it and requests the hotel list for that area; the
                // result comes back through getHotelsUiState.
                RSAreaSelector(
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(top = 30.dp, end = edgePadding),
                    selectedArea = selectedArea,
                    areas = areas,
                    onSelectArea = {
                        selectedArea = it
                        model.getHotelList(true, it)
                    }
                )
            }
            Spacer(
                modifier = Modifier.height(23.dp),
            )
            // Both list variants use weight(1f) so the list takes the column's remaining height
            // below the header content.
            when (AppState.envConfig.currentTenant) {
                Tenant.Nishitetsu -> {
                    RSHotelListNishitetsu(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        listType = HotelListType.ListForMember,
                        hotels = groupedHotels,
                        isCompletedGetDataState = isEndGetData,
                        onAction = {
                            handleClickAction(uriHandler, model, it)
                        }
                    )
                }

                else -> {
                    RSHotelList(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        listType = HotelListType.ListForMember,
                        hotels = groupedHotels,
                        onAction = {
                            handleClickAction(uriHandler, model, it)
                        }
                    )
                }
            }
        }
        // Navigates back by popping the back stack; any hotel type or area chosen here is not kept
        // for the next visit.
        RSRoundedButtonIcon(
            icon = painterResource(id = R.drawable.back_ic),
            padding = PaddingValues(start = edgePadding, top = 12.dp),
            onClick = {
                navController.popBackStack()
            }
        )
        // State handle part
        if (areasState is GetAreasState.Done) {
            if (areasState.isSuccess) {
                // Keyed on the area list, so the copy and the reset of the selection to the first
                // area run again only when a different list arrives. An empty list leaves the
                // current selection unchanged.
                LaunchedEffect(areasState.areas) {
                    areas = areasState.areas
                    if (areas.isNotEmpty()) {
                        selectedArea = areas.first()
                    }
                }
            }
        }

        if (hotelsUiState is UiState.Error) {
            // Errors flagged as common show no alert here. Dismissing the alert resets the model's
            // UI state.
            if (!hotelsUiState.isCommonError) {
                RSErrorAlert(
                    message = hotelsUiState.errorMsg,
                    onDismiss = {
                        model.resetUiState()
                    }
                )
            }
        } else if (hotelsUiState == UiState.Loading) {
            RSLoadingDialog()
        } else if (hotelsUiState is UiState.Success) {
            // Keyed on Unit, so this runs once each time the Success branch enters composition. A
            // later Success after Loading re-enters the branch and copies again. Null data becomes
            // an empty list.
            LaunchedEffect(key1 = Unit) {
                groupedHotels = hotelsUiState.data ?: listOf()
            }
        }

        if (favoriteUiState is UiState.Error) {
            if (!favoriteUiState.isCommonError) {
                RSErrorAlert(
                    message = favoriteUiState.errorMsg,
                    onDismiss = {
                        model.resetUiState()
                    },
                )
            }
        } else if (favoriteUiState == UiState.Loading) {
            RSLoadingDialog()
        } else if (favoriteUiState is UiState.Success) {
            // Unlike the hotel result, this assigns during composition rather than in an effect.
            // Every recomposition while the state is Success overwrites groupedHotels with the
            // favorite result.
            groupedHotels = favoriteUiState.data ?: listOf()
        }
    }

    // Runs once when the screen first composes and starts the area request that drives the rest of
    // the state flow.
    LaunchedEffect(key1 = Unit) {
        model.getAreas(context)
    }
}

/**
 * Maps a list action to a side effect. A hotel click opens its page in a tenant-specific way, and
 * a favorite toggle is forwarded to the view model.
 */
private fun handleClickAction(
    uriHandler: UriHandler,
    viewModel: HotelListViewModel,
    action: HotelListAction,
) {
    when (action) {
        is HotelListAction.OnHotelClick -> {
            when (AppState.envConfig.currentTenant) {
                Tenant.Miyako -> {
                    // The pageUrl check rules out both null and empty, which is what makes the
                    // non-null assertion below hold. Hotels without a page do nothing.
                    if (action.clickedHotel.pageUrl.isNotNullOrEmpty()) {
                        // Append UTM parameters before opening
                        val appliedUrl =
                            UrlParameterHelper.appendUtmParameterMiyako(action.clickedHotel.pageUrl!!)
                        uriHandler.openUri(appliedUrl)
                    }
                }

                Tenant.Nishitetsu -> {
                    // Opens pageUrl unchanged whenever it is non-null, with no UTM parameters and
                    // no empty-string check.
                    action.clickedHotel.pageUrl?.let { uriHandler.openUri(it) }
                }

                Tenant.Granvista -> {
                    action.clickedHotel.pageUrl?.let { uriHandler.openUri(it) }
                }

                Tenant.Seagaia -> {
                    // Clicking a hotel under this tenant throws rather than opening anything.
                    throw NotImplementedError()
                }

                else -> {
                    // Do nothing here
                }
            }
        }

        is HotelListAction.OnFavorite -> {
            // The outcome arrives through favoriteHotelUiState. On Success it replaces the
            // displayed groupedHotels.
            viewModel.favoriteHotel(action.hotelId, action.isFavorite)
        }
    }
}
