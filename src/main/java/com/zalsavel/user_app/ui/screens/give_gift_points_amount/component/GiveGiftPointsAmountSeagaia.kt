/*
 * Shows a screen where the user types how many points to give as a gift, next to their current
 * campaign point balance, and then moves on to a PIN step. The raw field value is held in Compose
 * state. A cleaned string, the result of clearPointFormat, is rebuilt from it whenever the text
 * changes. The Next button is enabled only when that cleaned string parses to a positive Int.
 * Pressing Next navigates to the GiveGiftPointsPin route with the membership number and the
 * cleaned amount.
 */
package com.zalsavel.user_app.ui.screens.give_gift_points_amount.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.text.font.FontWeight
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
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.clearPointFormat

/**
 * The membershipNumber is not checked or changed here; it is only forwarded to the PIN route when
 * Next is pressed.
 */
@Composable
fun GiveGiftPointsAmountSeagaia(
    navController: NavHostController,
    membershipNumber: String,
) {
    val focusManager = LocalFocusManager.current
    // Holds the whole TextFieldValue, including cursor and selection, not just the text, so edits
    // keep their cursor position across recompositions; it starts empty, so Next starts disabled.
    val givePointsTextFieldValues = remember { mutableStateOf(TextFieldValue("")) }
    // Keyed on the text alone, so a fresh state holding the cleaned value is created on each text
    // change, while cursor-only or selection-only changes reuse the previous one.
    val givePoints = remember(givePointsTextFieldValues.value.text) {
        mutableStateOf(
            givePointsTextFieldValues.value.text.clearPointFormat()
        )
    }
    // Keyed on the cleaned string, so the derived flag is rebuilt each time that string changes
    // and the button reads an up-to-date value.
    val enableNextButton =
        remember(givePoints.value) {
            derivedStateOf {
                // The empty check short-circuits before parsing; "0" fails the > 0 test;
                // non-numeric text, or a number past Int range such as "3000000000", makes toInt
                // throw, and the catch turns that into false.
                try {
                    givePoints.value.isNotEmpty() &&
                            givePoints.value.toInt() > 0
                } catch (e: Exception) {
                    false
                }
            }
        }

    // The safe-call chain falls back to 0 when there is no session or any nested part is null, so
    // the balance then shows as 0 points.
    val currentPoints =
        AppState.userSession?.userPoints?.currentPointDetails?.campaignPoints?.points ?: 0

    RSScreenWithBackground(
        contentPadding = PaddingValues(12.dp)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            RSTitleWithBackButton(
                title = stringResource(id = R.string.send_gift_points),
                onBackClick = { navController.popBackStack() }
            )

            Spacer(modifier = Modifier.height(17.dp))

            RSPrimaryCard(contentPadding = PaddingValues(14.dp, 12.dp)) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(25.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    RSText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.enter_gift_points_hint),
                        lineHeight = 28.sp,
                        style = RSTextStyle.Normal
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RSText(
                            modifier = Modifier.weight(1f),
                            text = stringResource(R.string.point_string),
                            fontSize = 14.sp,
                            style = RSTextStyle.Normal
                        )
                        // Both this Box and the label to its left have weight 1f, so each takes
                        // half the row and the balance sits right-aligned in its half.
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.CenterEnd
                        ) {
                            RSPointView(
                                pointAmount = currentPoints,
                                pointAmountFontSize = 35.sp,
                                ptFontSize = 18.sp,
                                pointAmountFontWeight = FontWeight.W900,
                                ptFontWeight = FontWeight.W900
                            )
                        }
                    }
                    // Bottom alignment lines the "pt" suffix up with the bottom of the input
                    // rather than its centre.
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 17.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(15.dp),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // Every edit is stored as typed; the Number keyboard type only picks the
                        // keyboard and does not filter input, which is why the parsing step guards
                        // against bad text. Pressing Done clears focus, which takes focus off the
                        // field.
                        RSPointTextField(
                            modifier = Modifier.weight(1f),
                            value = givePointsTextFieldValues.value,
                            placeHolder = stringResource(R.string.give_gift_points_placeholder),
                            onValueChange = { givePointsTextFieldValues.value = it },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions { focusManager.clearFocus() }
                        )
                        RSText(
                            text = stringResource(R.string.pt),
                            fontSize = 18.sp,
                            lineHeight = 24.sp,
                            fontWeight = FontWeight.W900,
                        )
                    }
                    RSText(
                        text = stringResource(R.string.enter_gift_points_note),
                        lineHeight = 28.sp,
                        style = RSTextStyle.Normal
                    )
                    // The click handler passes givePoints.value, the cleaned string, not the raw
                    // field text, so the PIN route receives the same value that enabled the
                    // button.
                    RSButton(
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .fillMaxWidth(),
                        enabled = enableNextButton.value,
                        style = RSButtonStyle.Primary,
                        onClick = {
                            navController.navigate(
                                NavRoute.GiveGiftPointsPin
                                    .withMembershipNumberAndGivePointsAmount(
                                        membershipNumber, givePoints.value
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
}
