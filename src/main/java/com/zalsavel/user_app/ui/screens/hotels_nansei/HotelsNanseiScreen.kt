/*
 * Shows a screen that lists hotels, loaded through HotelListNanseiViewModel. On entering the
 * screen it asks the model to fetch hotels, then renders the model's current UI state: an error
 * alert, a loading view, or the grouped hotel list. Tapping a hotel opens its detail route, and
 * the app bar's back action returns to Home.
 */
package com.zalsavel.user_app.ui.screens.hotels_nansei

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingView
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.nansei.AppBarNansei
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.hotels_nansei.component.HotelListNansei
import com.zalsavel.user_app.view_models.HotelListNanseiViewModel

import androidx.compose.ui.res.stringResource

@Composable
fun HotelsNanseiScreen(
    navController: NavController,
    model: HotelListNanseiViewModel = viewModel(),
) {

    // The Unit key means this effect runs once when the screen enters composition, not on each
    // recomposition, so hotels are fetched once per visit.
    LaunchedEffect(Unit) {
        model.getHotels()
    }

    // The state is read once per composition, and the when below renders only from this snapshot.
    val hotelDetailState = model.getHotelsUiState.value


    RSScreenWithBackground(
        contentPadding = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 20.dp),
    ) {


        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            AppBarNansei(
                title = stringResource(R.string.select_hotel),
                false,
                onBackPressed = {
                    navController.navigate(NavRoute.Home.path) {
                        // popUpTo(0) clears the back stack, so Back from Home does not come back
                        // to this screen.
                        popUpTo(0)
                    }
                },
            )

            Spacer(Modifier.height(16.dp))

            when (hotelDetailState) {

                is UiState.Error -> {
                    // Common errors are not shown as an alert here
                    if (!hotelDetailState.isCommonError()) {
                        RSErrorAlert(
                            message = (hotelDetailState as UiState.Error).errorMsg,
                            onDismiss = { model.resetUiState() },
                        )
                    }
                }

                UiState.Loading -> {
                    RSLoadingView()
                }

                is UiState.Success -> {
                    val hotelList = (hotelDetailState as UiState.Success).data
                    // A Success with null data renders nothing below the spacer.
                    if (hotelList != null) {
                        HotelListNansei(
                            hotelCategories = hotelList,
                            onHotelClick = { hotel ->
                                navController.navigate(NavRoute.HotelDetailNansei.withHotelObj(hotel))
                            }
                        )
                    }
                }

                else -> {}
            }


        }


    }
}
