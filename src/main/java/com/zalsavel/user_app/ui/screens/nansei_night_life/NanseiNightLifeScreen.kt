/*
 * Shows a night-life facility list and handles what its buttons trigger. When the screen first
 * appears it asks the view model to load facilities, then draws an app bar and, depending on the
 * load state, the list, an error alert or a loading view. Reservation and more-info taps split on
 * login: logged-in users start a table-token check in the view model, and the bottom of the
 * function opens the returned url, shows an error or shows a loading dialog. Business-time taps
 * store the tapped facility in local state and open a date dialog.
 */
package com.zalsavel.user_app.ui.screens.nansei_night_life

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
import com.zalsavel.user_app.view_models.NanseiNightLifeViewModel
import org.openapitools.client.models.HotelFacility

@Composable
fun NanseiNightLifeScreen(
    navController: NavController,
    model: NanseiNightLifeViewModel = viewModel()
) {
    val uiState = model.getUIState.value
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    // Kept with remember, so the flag survives recomposition but not a configuration change.
    val showDialog = remember {
        mutableStateOf(false)
    }
    // The facility whose business times are shown. It is set only by businessTimeOnTap and is
    // never cleared.
    val hotelFacility = remember {
        mutableStateOf<HotelFacility?>(null)
    }
    // Read on each composition; the when block at the end of the function acts on it.
    val checkTableTokenUiState = model.checkTableTokenUiState

    // With a Unit key the load runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        model.getNightLife()
    }

    RSScreenWithBackground(
        false,
        padding = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 20.dp)
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Home clears the back stack with popUpTo(0) before navigating, so Back from Home does
            // not return here.
            AppBarNansei(
                stringResource(R.string.night_life_title),
                true,
                onBackPressed = { navController.popBackStack() },
                onHomePressed = { navController.navigate(NavRoute.Home.path) { popUpTo(0) } }
            )
            Spacer(modifier = Modifier.height(16.dp))
            // There is no else branch. Success with null data, common errors and any other state
            // draw nothing below the spacer.
            when {
                uiState is UiState.Success -> {
                    uiState.data?.let {
                        HotelFacilityComponent(
                            hotelServices = it,
                            moveToUrl = { url ->
                                AppHelper.moveToUrl(
                                    url,
                                    navController,
                                    uriHandler,
                                    context
                                )
                            }, onReservation = { url ->
                                if (AppHelper.hasLogin()) {
                                    // A null url is sent to the token check as an empty string.
                                    // Logged-out users skip the check and open the raw url through
                                    // AppHelper.
                                    model.checkTableToken(url ?: "")
                                } else {
                                    AppHelper.moveToUrl(
                                        url,
                                        navController,
                                        uriHandler,
                                        context
                                    )
                                }
                            }, onGetMoreInfo = { url ->
                                if (AppHelper.hasLogin()) {
                                    // Same login split as onReservation: logged-in users get the
                                    // token check, everyone else opens the url directly.
                                    model.checkTableToken(url ?: "")
                                } else {
                                    AppHelper.moveToUrl(
                                        url,
                                        navController,
                                        uriHandler,
                                        context
                                    )
                                }
                            }, businessTimeOnTap = {
                                showDialog.value = true
                                hotelFacility.value = it
                            }
                        )
                    }
                }

                // Common errors are filtered out, so this screen shows no alert for them.
                // Dismissing the alert resets the state through the view model.
                uiState is UiState.Error && !uiState.isCommonError() -> {
                    RSErrorAlert(message = uiState.errorMsg) {
                        model.resetUiState()
                    }
                }

                uiState is UiState.Loading -> {
                    RSLoadingView()
                }
            }
        }
    }
    // Both values are set together in businessTimeOnTap. The null check guards the `!!` on the next
    // line.
    if (showDialog.value && hotelFacility.value != null)
        // Dismissing the dialog clears only the flag. The stored facility remains until the next
        // tap overwrites it.
        BusinessDateDialog(hotelFacility.value!!) { showDialog.value = false }


    when {
        checkTableTokenUiState is UiState.Success -> {
            val value = (checkTableTokenUiState as UiState.Success).data
            // A null or empty token result opens nothing, but the state is still reset below.
            if (value.isNotNullOrEmpty()) {
                // The url is opened with a plain ACTION_VIEW intent rather than through
                // AppHelper.moveToUrl, which the list callbacks use.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(value))
                context.startActivity(intent)
            }
            // The reset runs directly during composition, whether or not a url was opened.
            model.resetCheckTableTokenUiState()
        }

        checkTableTokenUiState is UiState.Error && !checkTableTokenUiState.isCommonError() -> {
            RSErrorAlert(message = checkTableTokenUiState.errorMsg) {
                model.resetCheckTableTokenUiState()
            }
        }

        checkTableTokenUiState is UiState.Loading -> {
            // A dialog rather than RSLoadingView, so the loading indicator appears over the list
            // that is already drawn.
            RSLoadingDialog()
        }
    }
}
