/*
 * Shows a hotel reservation banner and a restaurant reservation banner, stacked and centred on the
 * screen; tapping either one opens its reservation route through the given NavHostController.
 */
package com.zalsavel.user_app.ui.screens.reservation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.reservation.ReservationItem

@Composable
fun ReservationMiyakoAndGranvista(navController: NavHostController) {
    // The full-size Box is what lets the Column's Alignment.Center place the pair in the middle of
    // the screen vertically, not at the top.
    Box(Modifier.fillMaxSize()) {

        // Items span the width minus 14dp on each side, with a 19dp gap between them.
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp)
            .align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(19.dp),
            horizontalAlignment = Alignment.Start) {

            // Navigating adds the hotel destination on top of the current one, so Back returns
            // here.
            ReservationItem(titleRes = R.string.hotel_reservation, backgroundRes = R.drawable.hotel_list_banner, onClick = {
                navController.navigate(NavRoute.HotelReservation.path)
            })

            // The restaurant banner follows the same pattern with its own title, image and route.
            ReservationItem(titleRes = R.string.restaurant_reservation, backgroundRes = R.drawable.restaurant_list_banner, onClick = {
                navController.navigate(NavRoute.RestaurantReservation.path)
            })
        }
    }

}
