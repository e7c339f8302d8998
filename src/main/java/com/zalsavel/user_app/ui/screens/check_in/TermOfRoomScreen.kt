/*
 * Shows the room terms for check-in, collects a hand-drawn signature and submits the check-in
 * through TermOfRoomViewModel. The signature pad hands its adapter into remembered state. Each
 * stroke change recomputes whether the accept button is enabled. Pressing accept turns the pad's
 * bitmap into base64, stores it with AppHelper, reads the stored value back and passes that to
 * model.checkIn with the reservation. The view model's checkInRequestUiState is read on every
 * recomposition, and the when block at the end turns it into an alert, a loading dialog or
 * navigation to the completed route.
 */
package com.zalsavel.user_app.ui.screens.check_in

import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.ui.components.RSAlertDialog
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable
import com.zalsavel.user_app.ui.screens.check_in.component.DigitalSignatureDialog
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.view_models.TermOfRoomViewModel
import org.openapitools.client.models.ReservationObject
import se.warting.signaturepad.SignaturePadAdapter
import se.warting.signaturepad.SignaturePadView

@Composable
fun TermOfRoomScreen(
    navController: NavHostController,
    reservationObj: ReservationObject,
    model: TermOfRoomViewModel = viewModel(),
) {

    // Kept so the accept button's click handler can pass a Context to AppHelper's storage calls.
    val context = LocalContext.current
    // The screen height in dp sizes the terms box (30%) and the signature pad (22%), and is passed
    // on to the info dialog; on an 800dp-tall screen these come to 240dp and 176dp.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    var openDigitalSignatureDialog by remember {
        mutableStateOf(false)
    }
    // Stays null until the pad calls onSignaturePadReady; the clear link and the accept button
    // both reach the pad only through this reference.
    var signaturePadAdapter by remember {
        mutableStateOf<SignaturePadAdapter?>(null)
    }
    // Becomes true once the pad holds at least one recorded stroke event, and goes back to false
    // when the re-sign link clears the pad.
    var enableButton by remember {
        mutableStateOf(false)
    }
    // Read during composition so that the when block at the bottom of the screen reflects the
    // latest check-in request state.
    val checkInState = model.checkInRequestUiState.value

    // Renders an HTML string through a classic TextView
    @Composable
    fun Html(text: String) {
        // AndroidView calls factory once, when the view is created, and no update lambda is given,
        // so the TextView keeps the HTML it was first built with.
        AndroidView(
            factory = { context ->
                val textView = TextView(context).apply {
                    // HtmlCompat turns the markup into styled spans; legacy mode puts blank lines
                    // between block elements such as paragraphs.
                    this.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.normal_text
                        )
                    )
                }
                textView
            }
        )
    }

    RSScreenWithBackground(padding = PaddingValues(0.dp)) {
        Column(
            modifier = Modifier.padding(
                start = 14.dp,
                end = 14.dp,
                top = 14.dp,
            )
        ) {

            RSTitleWithBackButton(
                stringResource(id = R.string.check_in),
                fontSize = 22.sp,
                lineHeight = 28.sp,
            ) {
                // Back removes this screen from the navigation stack and returns to the previous
                // destination.
                navController.popBackStack()
            }
            Spacer(Modifier.height(14.dp))


            RSPrimaryCard(
                padding = PaddingValues(14.dp, 30.dp)
            ) {
                RSText(
                    text = stringResource(R.string.cin_40_description),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    style = RSTextStyle.Normal,
                )
                Spacer(Modifier.height(16.dp))

                // A fixed height with verticalScroll keeps long terms from pushing the signature
                // pad and button off the card, because the text scrolls inside this box.
                Box(
                    modifier = Modifier
                        .height(screenHeight * 0.3f)
                        .verticalScroll(rememberScrollState())
                ) {
                    Html(text = stringResource(R.string.cin_40_term))
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RSText(
                        text = stringResource(id = R.string.cin_40_signature),
                        fontSize = 18.sp,
                        style = RSTextStyle.Normal,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Image(
                        painter = painterResource(id = R.drawable.ic_info),
                        contentDescription = "",
                        modifier = Modifier
                            .size(28.dp)
                            .noRippleClickable {
                                // This only opens the explanation dialog; its onTapOK callback
                                // below sets the flag back to false.
                                openDigitalSignatureDialog = true
                            }
                    )
                }


                // onSignatureChanged fires as strokes change, and the button is enabled only when
                // the adapter's signature has a non-empty event list.
                SignaturePadView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(screenHeight * 0.22f)
                        .border(
                            width = 1.dp,
                            color = colorResource(id = R.color.color_d8d8d8),
                            shape = RoundedCornerShape(12.dp)
                        ),
                    onSignaturePadReady = {
                        signaturePadAdapter = it
                    },
                    onSignatureChanged = {
                        enableButton = signaturePadAdapter?.signature?.events?.isNotEmpty()!!
                    }
                )

                Box(
                    modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
                ) {
                    // Clearing the pad alone would leave the button state as it was, so
                    // enableButton is also reset here until a new stroke arrives.
                    RSClickableText(
                        text = stringResource(R.string.cin_40_re_signature),
                        clickableText = stringResource(R.string.cin_40_re_signature),
                        color = colorResource(id = R.color.normal_text),
                        fontSize = 14.sp,
                        onClick = {
                        signaturePadAdapter?.clear()
                        enableButton = false
                    })
                }

                // The signature is written to AppHelper storage before getImgSign reads it back,
                // so the value sent to checkIn is whatever was just stored, not an earlier
                // signature.
                RSButton(
                    enabled = enableButton,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 37.dp),
                    style = RSButtonStyle.Primary,
                    height = 43.dp,
                    onClick = {

                        val bitmap = signaturePadAdapter?.signatureBitmap
                        AppHelper.setImgSign(context, AppHelper.bitmapToBase64(bitmap!!))
                        val signature = AppHelper.getImgSign(context)

                        model.checkIn(reservationObj, signature)
                    }) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_check),
                        contentDescription = "",
                    )
                    Spacer(Modifier.width(5.dp))
                    RSText(
                        text = stringResource(id = R.string.cin_40_accept),
                        fontSize = 16.sp,
                    )
                }
            }
        }
    }

    // Drawn outside the card so it overlays the whole screen while the flag is set.
    if (openDigitalSignatureDialog) {
        DigitalSignatureDialog(
            screenHeight = screenHeight,
            onTapOK = {
                openDigitalSignatureDialog = false
            })
    }


    when {
        // Errors that isCommonError reports produce no dialog here. Other errors show their
        // message, and confirming calls resetUiState so the alert is not shown again on the next
        // recomposition.
        checkInState is UiStateCheckInOut.Error -> {
            if (!checkInState.isCommonError())
                RSAlertDialog(
                    message = checkInState.errorMsg,
                    onConfirm = {
                        model.resetUiState()
                    })
        }

        // Shown for as long as the request state stays Loading, covering the screen so the button
        // cannot be pressed again.
        checkInState is UiStateCheckInOut.Loading -> RSLoadingDialog()

        checkInState is UiStateCheckInOut.Success -> {
            // The state is reset before navigating so that a later recomposition does not see
            // Success again and navigate to the completed screen a second time.
            model.resetUiState()
            navController.navigate(NavRoute.CheckInCompleted.path)
        }
    }
}
