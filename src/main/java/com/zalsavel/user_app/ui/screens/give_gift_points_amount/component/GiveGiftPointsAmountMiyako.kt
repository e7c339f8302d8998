/*
 * A Compose screen where the user types how many gift points to send to a given membership number,
 * shown beside their current common point balance. The raw text field state feeds a second state
 * that holds the text after clearPointFormat. That state feeds a derived flag that enables the
 * Next button. Pressing Next opens the PIN route with the membership number and the cleaned amount
 * string, and the back button pops the back stack.
 */
package com.zalsavel.user_app.ui.screens.give_gift_points_amount.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPointTextField
import com.zalsavel.user_app.ui.components.RSPointView
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.clearPointFormat

/**
 * Takes the target membership number from the caller and passes it through unchanged into the next
 * route.
 */
@Composable
fun GiveGiftPointsAmountMiyako(
    navController: NavHostController,
    membershipNumber: String,
) {

    // Used by the keyboard action to close the keyboard by clearing focus.
    val focusManager = LocalFocusManager.current

    // Holds the whole TextFieldValue, text plus selection, so the cursor position survives
    // recomposition; it is the only state the field writes to.
    val givePointsTextFieldValue = remember {
        mutableStateOf(TextFieldValue(""))
    }

    // Keyed on the raw text, so each change of text creates a new state with a recomputed cleaned
    // value; nothing else writes to it, and the Next button sends this cleaned string rather than
    // the raw text.
    val givePointsValue = remember(givePointsTextFieldValue.value.text) {
        mutableStateOf(givePointsTextFieldValue.value.text.clearPointFormat())
    }

    // Keyed on the cleaned value, so the derived state is rebuilt on each change. toInt throws
    // NumberFormatException for non-numeric text or values beyond Int range, and the catch turns
    // that into false. For example, "150" gives true, "0" and "-5" fail the > 0 check, and
    // "99999999999" overflows and gives false.
    val enableNextButton = remember(givePointsValue.value) {
        derivedStateOf {
            try {
                givePointsValue.value.isNotEmpty() && givePointsValue.value.toInt() > 0
            } catch (e: Exception) {
                false
            }
        }
    }

    // Read from the session on each recomposition, falling back to 0 when the session or any
    // nested field along the chain is null; it is only displayed.
    val currentPoints = AppState.getUserSession()?.userPoints?.currentPointDetails?.commonPoints?.points ?: 0

    RSScreenWithBackground(
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            RSTitleWithBackButton(
                title = stringResource(R.string.send_gift_points)
            ) {
                // Leaves the screen, and the typed amount held in remember is dropped with it.
                navController.popBackStack()
            }
            Spacer(modifier = Modifier.height(42.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.spacedBy(36.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                RSText(
                    text = stringResource(R.string.enter_gift_points_hint),
                    modifier = Modifier.fillMaxWidth(),
                    lineHeight = 20.sp,
                )
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    RSText(
                        text = stringResource(R.string.holding_normal_points),
                        fontSize = 14.sp,
                        modifier = Modifier.weight(1f)
                    )
                    RSPointView(currentPoints)
                }
                Row(
                    modifier = Modifier
                        .padding(horizontal = 14.dp, vertical = 0.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each keystroke replaces the whole TextFieldValue, which re-runs the chain of
                    // keyed remembers above it.
                    RSPointTextField(
                        value = givePointsTextFieldValue.value,
                        placeHolder = stringResource(R.string.give_gift_points_placeholder),
                        onValueChange = { givePointsTextFieldValue.value = it },
                        modifier = Modifier.weight(1f),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() }),
                    )
                    RSText(
                        text = stringResource(R.string.pt),
                        fontSize = 18.sp,
                        lineHeight = 24.sp,
                    )
                }
                RSText(
                    text = stringResource(R.string.enter_gift_points_note),
                    lineHeight = 20.sp
                )
                // Clickable only while the derived flag is true, so the amount reaching onClick
                // has already parsed as a positive Int.
                RSButton(
                    modifier = Modifier
                        .padding(horizontal = 69.dp, vertical = 0.dp)
                        .fillMaxWidth(),
                    style = RSButtonStyle.Primary,
                    enabled = enableNextButton.value,
                    onClick = {
                        navController.navigate(
                            NavRoute.GiveGiftPointsPin.withMembershipNumberAndGivePointsAmount(
                                membershipNumber = membershipNumber,
                                givePointsAmount = givePointsValue.value
                            )
                        )
                    }
                ) {
                    RSText(text = stringResource(R.string.next))
                }
            }
        }
    }
}
