/*
 * Shows the Nansei booking screen: resort information is fetched through the view model when the
 * screen first appears, then rendered according to the fetch state. Table-check links are handled
 * in the screen. Invalid URLs show a toast. Logged-out users open the link directly. Logged-in
 * users send it to the view model's checkTableToken, and that call's state is tracked separately.
 * When the check succeeds, the returned string is opened with a VIEW intent and the check state is
 * reset.
 */
package com.zalsavel.user_app.ui.screens.reservation_nansei

import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSLoadingView
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.ResortInformationMenuComponent
import com.zalsavel.user_app.ui.components.nansei.AppBarNansei
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.view_models.NanseiReservationViewModel
import org.openapitools.client.models.HotelFacilityArgs
import org.openapitools.client.models.ResortInformation

/**
 * The model defaults to the view model scoped to the current navigation or activity owner, so
 * callers normally pass only navController.
 */
@Composable
fun NanseiBookingScreen(
    navController: NavController,
    model:NanseiReservationViewModel= viewModel(),
){
    val getReservationsUiState= model.getReservationsUiState.value
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val checkTableTokenUiState=model.checkTableTokenUiState

    // The Unit key makes the fetch run once when the screen enters composition, not on every
    // recomposition caused by state changes.
    LaunchedEffect(Unit){
        model.getReservations()
    }
    RSScreenWithBackground(
        contentPadding= PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 20.dp)
    ) {
        Column(
            modifier=Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppBarNansei(stringResource(R.string.booking), showBackButton = true, onBackPressed = {
                navController.popBackStack()
            }, onHomePressed = {
                navController.navigate(NavRoute.Home.path) {
                    // popUpTo(0) clears the whole back stack, so Home becomes the root and
                    // pressing back from it will not return here.
                    popUpTo(0)
                }
            })
            Spacer(modifier = Modifier.height(16.dp))
            // Any state not matched below falls into the empty else branch and shows nothing under
            // the app bar.
            when(getReservationsUiState){
                is UiState.Error->if (!getReservationsUiState.isCommonError){
                    RSErrorAlert(getReservationsUiState.errorMsg) {
                        // Dismissing the alert resets the fetch state, which removes the alert.
                        model.resetUiState()
                    }
                }

                is UiState.Loading-> RSLoadingView()
                is UiState.Success->{
                    val result=getReservationsUiState.data
                    // A success carrying null data renders nothing below the spacer.
                    if (result!=null){
                        ResortInformationMenuComponent(needHandleTableCheck = true, resortInformation=result, openTableCheck = { url ->
                            if (URLUtil.isValidUrl(url).not()){
                                Toast.makeText(context,context.getString(R.string.cant_launch_url),Toast.LENGTH_SHORT).show()
                            }else{
                                if(AppHelper.hasLogin().not()){
                                    AppHelper.moveToUrl(url,navController, uriHandler, context)
                                }else{
                                    // Logged-in users get the table URL checked by the view model first
                                    model.checkTableToken(url)
                                }
                            }
                        }, moveToUrl = { url ->
                            AppHelper.moveToUrl(url,navController, uriHandler, context)
                        }, resortInformationOnTap = { it: ResortInformation ->
                            val services = it.services
                            if (services!=null){
                                // Null names become empty strings. A tap on an item whose services
                                // are null does nothing.
                                val arg=HotelFacilityArgs(barName = it.barName?:"", extraHeaderName = it.extraHeaderName?:"", hotelService = services)
                                navController.navigate(NavRoute.HotelFacility.withHotelFacilityArgs(arg))
                            }
                        })
                    }
                }
                else->{}
            }
        }
    }
    // This state is handled outside the Column, so its loading dialog or alert is drawn on top of
    // the screen content instead of in the list flow.
    when(checkTableTokenUiState){
        is UiState.Error ->if (!checkTableTokenUiState.isCommonError){
            RSErrorAlert(checkTableTokenUiState.errorMsg) {
                model.resetCheckTableTokenUiState()
            }
        }

        is UiState.Loading -> RSLoadingDialog()
        is UiState.Success -> {
            val result=checkTableTokenUiState.data
            // A null or empty result skips launching but still reaches the reset below.
            if (result.isNotNullOrEmpty()){
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(result))
                    context.startActivity(intent)
                }catch (_: Exception){
                    Toast.makeText(context,context.getString(R.string.cant_launch_url),Toast.LENGTH_SHORT).show()
                }
            }
            // The reset is needed because a state left at Success would run this branch again on
            // the next recomposition and relaunch the intent.
            model.resetCheckTableTokenUiState()
        }
        else->{}
    }
}
