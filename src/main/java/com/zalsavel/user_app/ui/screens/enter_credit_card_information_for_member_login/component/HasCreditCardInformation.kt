/*
 * Shows the registered credit card's masked number inside a primary card, with a delete link
 * underneath. Tapping the link sets a local flag that shows a confirmation dialog. Cancelling only
 * clears the flag. Confirming clears the flag and then calls the caller's delete callback. The
 * flag is the only state here, and because it is held with remember, it lasts across
 * recompositions but not beyond this composable's time in the composition.
 */
package com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Takes the number as an already formatted string and displays it as is. Deletion is left entirely
 * to deleteCreditCardInfo, which this composable calls only after the user confirms in the dialog.
 */
@Composable
fun HasCreditCardInformation(registeredCardMaskedNumber: String, deleteCreditCardInfo: () -> Unit) {
    // Holds whether the confirmation dialog is open. It starts closed, and the link, the cancel
    // action and the confirm action are the only code that changes it.
    var showConfirmDeleteCreditCardInformation by remember {
        mutableStateOf(false)
    }

    RSPrimaryCard(
        content = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                RSText(
                    text = stringResource(id = R.string.confirm_credit_card_information),
                    fontWeight = FontWeight.W700,
                    fontSize = 16.sp,
                    textStyle = RSTextStyle.Normal
                )
            }
            Divider(
                color = colorResource(id = R.color.normal_text),
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
            )
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The spacer heights of 30, 10 and 17 dp fix the vertical gaps between the label,
                // the number and the delete link.
                Spacer(modifier = Modifier.height(30.dp))
                RSText(
                    text = stringResource(id = R.string.registered_credit_card_number) + ":",
                    lineHeight = 28.sp,
                    textStyle = RSTextStyle.Label
                )
                Spacer(modifier = Modifier.height(10.dp))
                RSText(
                    text = registeredCardMaskedNumber,
                    fontSize = 12.sp,
                    lineHeight = 24.sp,
                    textStyle = RSTextStyle.Label
                )
                Spacer(modifier = Modifier.height(17.dp))
                // The displayed text and the clickable text are the same resource string. Clicking
                // only opens the dialog, so nothing is deleted at this point.
                RSClickableText(
                    text = stringResource(R.string.delete_card_information),
                    clickableText = stringResource(R.string.delete_card_information),
                    textColor = colorResource(id = R.color.normal_text),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        showConfirmDeleteCreditCardInformation = true
                    }
                )
            }
            if (showConfirmDeleteCreditCardInformation) {
                // The dialog is part of the composition only while the flag is true. The trailing
                // lambda is the confirm action.
                DialogConfirmDeleteCreditCard(onCancel = {
                    showConfirmDeleteCreditCardInformation = false
                }) {
                    // The flag is cleared before the callback runs, so the dialog closes even if
                    // the callback triggers recomposition or removes this card.
                    showConfirmDeleteCreditCardInformation = false
                    deleteCreditCardInfo()
                }
            }
        },
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        padding = PaddingValues(
            start = 21.dp,
            top = 40.dp,
            end = 15.dp,
            bottom = 27.dp
        )

    )

}
