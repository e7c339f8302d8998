/*
 * Shows a reservation menu with two stacked banner items, hotel above restaurant, and tapping
 * either one navigates to its own reservation route.
 */
package com.zalsavel.user_app.ui.screens.reservation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.navigation.NavRoute

@Composable
fun ReservationNishitetsu(
    navController: NavHostController
) {
    RSScreenWithBackground {
        // The Box fills the whole screen and centers the Column, so the two banners sit together
        // in the middle while their layout inside the Column stays top-start.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The trailing lambda is the click handler; navigate pushes the hotel route onto
                // the back stack, so pressing back returns to this menu.
                ReservationItemNishitetsu(
                    titleRes = R.string.hotel_reservation,
                    backgroundRes = R.drawable.hotel_list_banner
                ) { navController.navigate(NavRoute.HotelReservation.path) }
                Spacer(modifier = Modifier.height(20.dp))
                // Uses the same item with the restaurant string and banner, and its click goes to
                // the restaurant route instead.
                ReservationItemNishitetsu(
                    titleRes = R.string.restaurant_reservation,
                    backgroundRes = R.drawable.restaurant_list_banner
                ) { navController.navigate(NavRoute.RestaurantReservation.path) }
            }
        }
    }
}
