/*
 * Shows a scrollable list of reservation banners in which each banner opens its own booking route
 * through the shared NavHostController. A status link at the end opens the reservation manager.
 * Three banners look up their image by name at run time and are left out when no image is found.
 * The restaurant and spa banners use compiled drawable ids and are always shown. Height, label
 * placement and font size are shared by every banner, so they stay visually uniform.
 */
package com.zalsavel.user_app.ui.screens.reservation.components

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.reservation.ReservationItem
import com.zalsavel.user_app.utils.extentions.getDrawableResource

@Composable
fun ReservationSeagaia(navController: NavHostController) {
    val scrollState = rememberScrollState()

    val configuration = LocalConfiguration.current
    // The height comes from the configuration in dp, not from measured layout, so a screen 800dp
    // tall gives banners of 184dp each.
    val screenHeightDp = configuration.screenHeightDp

    // Each banner takes 23% of the screen height
    val itemHeight = Modifier.height(screenHeightDp.dp * 0.23f)

    // The context is needed only to resolve banner images by name.
    val context = LocalContext.current

    RSScreenWithBackground (
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
    ) {

        // This modifier is built inside the background lambda because its align call needs the
        // receiver scope that RSScreenWithBackground's content lambda provides. Every banner then
        // reuses it to pin its label to the bottom start with 24dp and 20dp insets.
        val columnModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 20.dp)
            .align(Alignment.BottomStart)

        Box(
            modifier = Modifier.fillMaxSize()
        ) {

            // The remembered scroll state keeps the scroll position across recompositions, so the
            // list does not jump back to the top when the screen recomposes.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 13.dp)
                    .align(Alignment.Center)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // Because spacedBy also adds 20dp after this spacer, the first banner starts 88dp
                // below the top of the column.
                Spacer(modifier = Modifier.height(68.dp))

                "hotel_reservation_list_banner".getDrawableResource(context)?.let {
                    // This banner is shown only when the named lookup returns a non-null id,
                    // because the let block never runs on null.
                    ReservationItem(
                        modifier = itemHeight,
                        labelModifier = columnModifier,
                        fontSize = 22.sp,
                        titleRes = R.string.hotel_reservation,
                        backgroundRes = it
                    ) {
                        // NavController.navigate pushes the destination onto the back stack, so
                        // pressing back returns to this list.
                        navController.navigate(NavRoute.HotelSeagaiaReservation.path)
                    }
                }


                "golf_list_banner".getDrawableResource(context)?.let {
                    ReservationItem(
                        modifier = itemHeight,
                        labelModifier = columnModifier,
                        fontSize = 22.sp,
                        titleRes = R.string.golf_reservation,
                        backgroundRes = it
                    ) {
                        navController.navigate(NavRoute.GolfSeagaiaReservation.path)
                    }
                }

                // This banner has no lookup and is never skipped.
                ReservationItem(
                    modifier = itemHeight,
                    labelModifier = columnModifier,
                    fontSize = 22.sp,
                    titleRes = R.string.restaurant_reservation,
                    backgroundRes = R.drawable.restaurant_list_banner
                ) {
                    navController.navigate(NavRoute.RestaurantReservation.path)
                }

                "activities_list_banner".getDrawableResource(context)?.let {
                    ReservationItem(
                        modifier = itemHeight,
                        labelModifier = columnModifier,
                        fontSize = 22.sp,
                        titleRes = R.string.activities,
                        backgroundRes = it
                    ) {
                        navController.navigate(NavRoute.ReservationActivities.path)
                    }
                }

                // The spa banner reuses the hotel banner drawable as its background.
                ReservationItem(
                    modifier = itemHeight,
                    labelModifier = columnModifier,
                    fontSize = 22.sp,
                    titleRes = R.string.spa,
                    backgroundRes = R.drawable.hotel_list_banner
                ) {
                    navController.navigate(NavRoute.ReservationSpa.path)
                }

                // The full-width Box centres the status link horizontally, while the column itself
                // aligns children to the start.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {

                    // Pressing the link pushes the reservation manager route the same way the
                    // banners push theirs.
                    RSClickableText(
                        text = stringResource(R.string.check_reservation_status),
                        clickableText = stringResource(R.string.check_reservation_status),
                        color = colorResource(R.color.color_2F1C00),
                        fontSize = 18.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.sp,
                        onClick = {
                            navController.navigate(NavRoute.ReservationManager.path)
                        }
                    )
                }
                // Together with the 20dp gap before it, this spacer leaves 50dp of space below the
                // link at the end of the scroll.
                Spacer(modifier = Modifier.height(30.dp))
            }
        }
    }
}
