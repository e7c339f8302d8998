/*
 * Shows a screen that asks the user to read their old card by NFC and reacts to the result the
 * view model publishes. On first composition it asks the view model to check whether NFC is
 * available. Its state flow is collected as Compose state, so each new ReadNfcResult recomposes
 * the screen. The four failure results show an alert whose confirm button resets the state.
 * ReadCompleted resets the state and moves on to the identification step. A trouble link switches
 * the shared register flow before opening manual entry, and the back button pops the stack.
 */
package com.zalsavel.user_app.ui.screens.read_old_card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.ReadNfcResult
import com.zalsavel.user_app.ui.components.RSAlertDialog
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.FORGOT_MEMBERSHIP_NUMBER_REGISTER_STEPS_FOR_NISHITETSU
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.view_models.ReadOldCardViewModel

@Composable
fun ReadOldCardScreen(
    navController: NavController,
    model: ReadOldCardViewModel = viewModel()
) {
    val scrollState = rememberScrollState()
    // collectAsState subscribes for as long as this composable is in the composition, and it
    // recomposes on every emission; the when block at the end reads this value.
    val nfcState = model.readNfcUiState.collectAsState()

    // This is marked @Composable because stringResource can only be called during composition.
    // Default and ReadCompleted map to an empty string, but the when below only calls this for the
    // four error states, so that text is never shown.
    @Composable
    fun getErrorMessage(result: ReadNfcResult): String {
        return when (result) {
            ReadNfcResult.Unavailable -> stringResource(id = R.string.read_unavailable)
            ReadNfcResult.DataNotFound -> stringResource(id = R.string.data_card_not_found)
            ReadNfcResult.CardCodeEmpty -> stringResource(id = R.string.card_code_empty)
            ReadNfcResult.ReadFailed -> stringResource(id = R.string.read_card_fail)
            ReadNfcResult.Default,
            ReadNfcResult.ReadCompleted, -> ""
        }
    }

    // Keying on Unit runs the check once each time the screen enters the composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        model.checkAvailableNfc()
    }

    RSScreenWithBackground(padding = PaddingValues(14.dp, 12.dp, 14.dp, 6.dp)) {

        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .align(Alignment.Center), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(72.dp))

            RSPrimaryCard(
                padding = PaddingValues(0.dp, 27.dp, 0.dp, 40.dp),
            ) {

                RSText(text = stringResource(id = R.string.read_card_title), modifier = Modifier.fillMaxWidth(), fontSize = 22.sp, lineHeight = 28.sp, textAlign = TextAlign.Center, fontWeight = FontWeight.W800)

                Spacer(modifier = Modifier.height(20.dp))

                Image(
                    modifier = Modifier.width(186.dp).height(330.dp),
                    painter = painterResource(id = R.drawable.read_card_image),
                    contentDescription = "",
                    contentScale = ContentScale.Fit
                )

                Spacer(modifier = Modifier.height(12.dp))

                RSText(
                    text = stringResource(id = R.string.read_card_description),
                    modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
                    fontSize = 22.sp,
                    lineHeight = 28.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.W800
                )

                Spacer(modifier = Modifier.height(30.dp))

                // The shared AppState register flow must get its steps and its
                // ForgotMembershipNumber flow before navigate is called, because the next screen
                // depends on them. Both the whole text and the clickable part use the same string,
                // so the full link is tappable.
                RSClickableText(
                    text = stringResource(id = R.string.read_card_trouble),
                    clickableText = stringResource(id = R.string.read_card_trouble),
                    fontSize = 12.sp, onClick = {
                        AppState.localRegisterFlow.steps = FORGOT_MEMBERSHIP_NUMBER_REGISTER_STEPS_FOR_NISHITETSU
                        AppState.localRegisterFlow.flow = RegisterFlow.ForgotMembershipNumber
                        navController.navigate(NavRoute.EnterOldCardInformation.path)
                    })
            }

        }

        RSRoundedButtonIcon(
            icon = painterResource(id = R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            },
        )
    }

    // This is read once per recomposition, so the dialog and the navigation effect follow the
    // latest emitted result.
    val nfcResult = nfcState.value
    when (nfcResult) {
        ReadNfcResult.DataNotFound,
        ReadNfcResult.CardCodeEmpty,
        ReadNfcResult.ReadFailed,
        ReadNfcResult.Unavailable,
            -> {
            // The dialog is part of the composition for as long as the state stays an error.
            // Confirming calls resetState and does nothing else, so the dialog only closes when
            // the view model emits a different result.
            RSAlertDialog(message = getErrorMessage(nfcResult), onConfirm = {
                model.resetState()
            })
        }
        ReadNfcResult.Default -> {}
        ReadNfcResult.ReadCompleted -> {
            // Keying the effect on the result runs the block once when ReadCompleted arrives,
            // instead of navigating on every recomposition. resetState runs before navigate, so if
            // it moves the state off ReadCompleted, coming back to this screen will not navigate
            // again.
            LaunchedEffect(nfcResult) {
                model.resetState()

                navController.navigate(NavRoute.IdentificationStep.path)
            }
        }
    }
}
