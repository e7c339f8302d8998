/*
 * Shows a list of hotel facilities taken from the navigation arguments, under an app bar with back
 * and home actions. Link taps open the URL through AppHelper.moveToUrl. When the arguments ask for
 * a table check and the user is logged in, the URL goes to the view model's checkTableToken
 * instead. The view model's checkTableTokenUiState then decides what is drawn after the list: an
 * error alert, a loading dialog, or an ACTION_VIEW intent for the returned URL, followed by a
 * state reset. Two remembered values, a tapped facility and a visibility flag, drive a
 * business-hours dialog.
 */
package com.zalsavel.user_app.ui.screens.hotel_facility_screen

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.BusinessDateDialog
import com.zalsavel.user_app.ui.components.HotelFacilityComponent
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.nansei.AppBarNansei
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.view_models.RestaurantNanseiViewModel
import org.openapitools.client.models.HotelFacility
import org.openapitools.client.models.HotelFacilityArgs

@SuppressLint("QueryPermissionsNeeded")
@Composable
fun HotelFacilityScreen(
    navController: NavController,
    args: HotelFacilityArgs?,
    model: RestaurantNanseiViewModel = viewModel()
) {
    val handler = LocalUriHandler.current
    val context = LocalContext.current
    // The business-time tap sets this flag and hotelFacility together, and the dialog only shows
    // when the flag is true and the facility is non-null.
    var showDialog by remember { mutableStateOf(false) }
    var hotelFacility: HotelFacility? by remember { mutableStateOf(null) }
    val checkTableTokenUiState = model.checkTableTokenUiState
    RSScreenWithBackground(
        isScrollable = false, contentPadding = PaddingValues(
            start = 14.dp, top = 12.dp, bottom = 20.dp, end = 14.dp
        )
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppBarNansei(
                title = args?.barName ?: "",
                showBackButton = true,
                onBackPressed = {
                    navController.popBackStack()
                },
                onHomePressed = {
                    navController.navigate(NavRoute.Home.path) {
                        // popUpTo(0) pops the existing back stack entries before Home is added, so
                        // pressing back from Home does not return to this screen.
                        popUpTo(0)
                    }
                }
            )
            Spacer(Modifier.height(16.dp))
            // When args is null, only the app bar (with an empty title) and the spacer are drawn.
            args?.let {
                HotelFacilityComponent(
                    hotelServices = args.hotelService,
                    extraHeaderName = args.extraHeaderName,
                    moveToUrl = { url ->
                        AppHelper.moveToUrl(url, navController, handler, context)
                    },
                    onReservation = { url ->
                        // Handle service click with table check if needed
                        if (args.needHandleTableCheck && AppHelper.hasLogin()) {
                            // A null URL is sent as an empty string, and the outcome arrives later
                            // through checkTableTokenUiState rather than from this call.
                            model.checkTableToken(url ?: "")
                        } else {
                            AppHelper.moveToUrl(url, navController, handler, context)
                        }
                    },
                    onGetMoreInfo = { url ->
                        // Handle service click with table check if needed
                        if (args.needHandleTableCheck && AppHelper.hasLogin()) {
                            // This uses the same routing as onReservation, so both actions depend
                            // on needHandleTableCheck and the login state in the same way.
                            model.checkTableToken(url ?: "")
                        } else {
                            AppHelper.moveToUrl(url, navController, handler, context)
                        }
                    },
                    businessTimeOnTap = remember(showDialog, hotelFacility) {
                        { clickedFacility ->
                            showDialog = true
                            hotelFacility = clickedFacility
                        }
                    }
                )
            }
        }
    }
    
    // Show business date dialog
    hotelFacility?.let { facility ->
        if (showDialog) {
            // Dismissing only clears showDialog, and hotelFacility keeps its last value until
            // another tap replaces it.
            BusinessDateDialog(
                hotelFacility = facility,
                onDismiss = remember(showDialog) { { showDialog = false } }
            )
        }
    }
    

    // This block is evaluated on every recomposition and sits outside RSScreenWithBackground, so
    // the alert and loading dialog overlay the content.
    when (checkTableTokenUiState) {
        is UiState.Error -> {
            val errorMsg = checkTableTokenUiState.errorMsg
            // Errors for which isCommonError() is true show no alert here, and this screen does
            // not reset their state.
            if (!checkTableTokenUiState.isCommonError()) {
                RSErrorAlert(
                    message = errorMsg,
                    onDismiss = {
                        model.resetCheckTableTokenUiState()
                    },
                )
            }
        }

        is UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success -> {
            val launchUrl = checkTableTokenUiState.data
            // A null or empty URL launches nothing, but the state is still reset below.
            if (launchUrl.isNotNullOrEmpty()) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl))
                context.startActivity(intent)
            }
            // Resetting moves the state out of Success, so a later recomposition does not start
            // the same activity again.
            model.resetCheckTableTokenUiState()
        }

        else -> {

        }
    }
}
