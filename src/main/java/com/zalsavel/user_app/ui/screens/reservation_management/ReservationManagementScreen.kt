/*
 * Shows the user's reservations: the screen asks the view model to load them once, then renders
 * whichever UI state the model exposes. Each composition branches on that state. Default, or a
 * success with no reservations, shows a no-reservation message. Loading shows a dialog. A
 * non-common error shows an alert whose confirm calls back into the model. A non-empty success
 * lists every reservation, and tapping one opens its url through an ACTION_VIEW intent. The back
 * button in the title pops the navigation stack.
 */
package com.zalsavel.user_app.ui.screens.reservation_management

import android.content.Intent
import android.widget.Toast
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.ui.components.RSAlertDialog
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.screens.reservation_management.component.ReservationItem
import com.zalsavel.user_app.view_models.ReservationManagerViewModel
import org.openapitools.client.models.ReservationInformationsResponse

@Composable
fun ReservationManagementScreen(
    navController: NavController,
    model:ReservationManagerViewModel= viewModel()
) {
   val context = LocalContext.current
    val uiState = model.getReservationInformationUiState.value
    // Keyed on Unit, this effect runs when the screen enters composition and not on later
    // recompositions, so a state change does not trigger another fetch.
    LaunchedEffect(Unit) {
        model.getReservationInformation()
    }
    RSScreenWithBackground(paddingValues = PaddingValues(12.dp)) {
        Column(modifier = Modifier.fillMaxSize()) {
            RSTitleWithBackButton(
                title = stringResource(id = R.string.title_gui_51),
                onBackClick = {
                    navController.popBackStack()
                }
            )
            Spacer(modifier = Modifier.height(15.dp))
            RSPrimaryCard(
                paddingValues = PaddingValues(12.dp)
            ) {
                Column(modifier = Modifier.fillMaxSize()) {
                    // Every branch draws inside the same card, so only one of the message, dialog,
                    // alert or list is shown at a time.
                    when(uiState){
                        UiStateCheckInOut.Default->{
                            RSText(
                                stringResource(id=R.string.error_no_reservation),
                                modifier = Modifier.fillMaxWidth(),
                                fontSize = 18.sp,
                                textAlign = TextAlign.Center,
                                style = RSTextStyle.Normal
                            )
                        }
                        is UiStateCheckInOut.Error ->{
                            // For an error flagged as common, nothing is drawn here and the card
                            // stays empty.
                            if(!uiState.isCommonError) {
                                // Confirming the alert calls resetState, which leaves the next
                                // state to the model.
                                RSAlertDialog(
                                    onConfirm = {
                                        model.resetState()
                                    },
                                    message = uiState.errorMsg,
                                )
                            }
                           }
                        // While loading, a dialog is shown in place of any list.
                        UiStateCheckInOut.Loading -> RSLoadingDialog()
                        is UiStateCheckInOut.Success<ReservationInformationsResponse> -> {
                                // The safe call combined with isNullOrEmpty treats null data, a
                                // null list and an empty list the same way, showing the same
                                // message as the Default state.
                                if (uiState.data?.reservationResponses.isNullOrEmpty()){
                                    RSText(
                                        stringResource(id = R.string.error_no_reservation),
                                        modifier = Modifier.Companion.fillMaxWidth(),
                                        fontSize = 18.sp,
                                        textAlign = TextAlign.Center,
                                        style = RSTextStyle.Normal
                                    )
                                }else {
                                    LazyColumn(
                                        modifier
                                        = Modifier.Companion
                                            .fillMaxWidth(),
                                        horizontalAlignment = Alignment.Companion.CenterHorizontally,
                                    ) {
                                        // The non-null assertion holds because this else branch is
                                        // reached only after the check above found the list
                                        // non-null and non-empty.
                                        items(uiState.data.reservationResponses!!) { information ->
                                            ReservationItem(information
                                            ) {
                                                // Uri.parse does not validate the url, so the
                                                // failure shows up when starting the activity, for
                                                // example when no installed app can handle the
                                                // intent. Catching Exception turns any such failure
                                                // into a short toast instead of a crash.
                                                try {
                                                    context.startActivity(
                                                        Intent(Intent.ACTION_VIEW, Uri.parse(information.url))
                                                    )
                                                } catch (e: Exception) {
                                                    Toast.makeText(
                                                        context,
                                                        context.getString(R.string.cant_launch_url),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            }
                                            // A divider is drawn 12dp below every item, including
                                            // the last one.
                                            Divider(
                                                modifier = Modifier.Companion
                                                    .padding(top = 12.dp)
                                                    .fillMaxWidth(),
                                                color = colorResource(id = R.color.divider),
                                            )
                                        }
                                    }
                                }

                        }
                    }
                }
            }
        }
    }
}
