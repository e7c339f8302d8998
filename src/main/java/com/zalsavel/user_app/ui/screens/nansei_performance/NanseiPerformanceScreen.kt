/*
 * Shows a hotel-facility list fetched by the view model, switching between a loading view, an
 * error alert and the facility component as the main state changes. The fetch runs once when the
 * screen enters composition. Reservation and more-info taps go through one handler: logged-in
 * users trigger a table-token check, and everyone else is sent straight to the URL. A second state
 * drives that check, showing a loading dialog or an error alert, or opening the returned URL. Two
 * remembered values, a visibility flag and the tapped facility, control the business-hours dialog.
 */
package com.zalsavel.user_app.ui.screens.nansei_performance

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.BusinessDateDialog
import com.zalsavel.user_app.ui.components.HotelFacilityComponent
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSLoadingView
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.nansei.AppBarNansei
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.view_models.NanseiPerformanceViewModel
import org.openapitools.client.models.HotelFacility

@Composable
fun NanseiPerformanceScreen(
    navController: NavController,
    model: NanseiPerformanceViewModel = viewModel(),
) {
    // The main content below is chosen from this value on every recomposition.
    val uiState = model.getUIState.value
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    // The dialog appears only when this flag is true and a facility is selected, so both are set
    // together on tap.
    val showDialog = remember { mutableStateOf(false) }
    val selectedHotelFacility = remember { mutableStateOf<HotelFacility?>(null) }

    // A null URL becomes an empty string before the token check, while the not-logged-in path
    // passes the URL through unchanged.
    val onSearch = { url: String? ->
        if (AppHelper.hasLogin()) {
            model.checkTableToken(url ?: "")
        } else {
            AppHelper.moveToUrl(url, navController, uriHandler, context)
        }
    }

    // Read here but handled after the main content, so its dialogs and alerts are drawn on top of
    // the list.
    val checkTableTokenUiState = model.checkTableTokenUiState

    // 画面表示時に API を叩く
    LaunchedEffect(Unit) {
        model.getPerformances()
    }

    RSScreenWithBackground(
        false,
        PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 20.dp),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // AppBar
            AppBarNansei(
                title = stringResource(id = R.string.entertainment_title),
                showBackButton = true,
                onBackPressed = {
                    navController.popBackStack()
                },
                onHomePressed = {
                    navController.navigate(NavRoute.Home.path) {
                        // Popping up to destination 0 clears the back stack, so back from Home
                        // does not return to this screen.
                        popUpTo(0)
                    }
                },
            )
            Spacer(modifier = Modifier.height(16.dp))

            when (uiState) {
                is UiState.Loading -> {
                    RSLoadingView()
                }
                is UiState.Error -> {
                    // Common errors are left to other handling; the alert's dismiss resets the
                    // state so the alert disappears.
                    if (!uiState.isCommonError()) {
                        RSErrorAlert(uiState.errorMsg) {
                            model.resetUiState()
                        }
                    }
                }
                is UiState.Success -> {
                    // Success with null data renders nothing below the spacer.
                    uiState.data?.let {
                        HotelFacilityComponent(
                            hotelServices = it,
                            "",
                            moveToUrl = { url ->
                                AppHelper.moveToUrl(
                                    url,
                                    navController,
                                    uriHandler,
                                    context,
                                )
                            },
                            onReservation = onSearch,
                            onGetMoreInfo = onSearch,
                            businessTimeOnTap = remember(
                                showDialog,
                                selectedHotelFacility,
                            ) {
                                { hotelFacility: HotelFacility ->
                                    showDialog.value = true
                                    // Setting the facility alongside the flag opens the dialog
                                    // drawn after the Column.
                                    selectedHotelFacility.value = hotelFacility
                                }
                            },
                        )
                    }
                }
                else -> {}
            }
        }
    }

    // Drawn outside the Column so the dialog overlays the screen; a null facility shows nothing
    // even if the flag is set.
    selectedHotelFacility.value.let {
        if (showDialog.value && it != null) {
            BusinessDateDialog(
                it,
                onDismiss = remember(showDialog) {
                    {
                        // Only the flag is cleared, so the last facility stays stored until the
                        // next tap replaces it.
                        showDialog.value = false
                    }
                },
            )
        }
    }

    when (checkTableTokenUiState) {
        is UiState.Error -> {
            if (!checkTableTokenUiState.isCommonError()) {
                RSErrorAlert(checkTableTokenUiState.errorMsg) {
                    model.resetCheckTableTokenUiState()
                }
            }
        }
        is UiState.Loading -> {
            RSLoadingDialog()
        }
        is UiState.Success -> {
            // A null or empty URL is skipped, and the state is still reset below.
            if (checkTableTokenUiState.data.isNotNullOrEmpty()) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(checkTableTokenUiState.data))
                context.startActivity(intent)
            }
            // Resetting moves the state out of Success, so a later recomposition does not open the
            // same URL again.
            model.resetCheckTableTokenUiState()
        }
        else -> {}
    }
}
