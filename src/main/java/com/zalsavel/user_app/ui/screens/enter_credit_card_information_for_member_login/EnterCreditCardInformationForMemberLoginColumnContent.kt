/*
 * Lays out the credit card entry section for a member login screen as a vertical sequence: a
 * centered headline, a divider, the card form, a security code link and a register button. It is
 * driven by a view model and by two MutableState flags owned by the caller. The form's enable
 * callback writes the enableButtonRegister flag, and the register button reads it, so the button
 * follows the form's state across recompositions.
 */
package com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login.component.RegisterCreditCardInformation
import com.zalsavel.user_app.view_models.EnterCreditCardInformationForMemberViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds no state of its own; it shares the caller's MutableState objects, so any change made here
 * is seen by every other holder of the same state.
 */
class EnterCreditCardInformationForMemberLoginColumnContent(
    private val viewModel: EnterCreditCardInformationForMemberViewModel,
    private val enableButtonRegister: MutableState<Boolean>,
    private val showWhtSecurityCode: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * Declared as a ColumnScope extension, so it can only be called inside a Column, and each
     * child below is stacked in the order written.
     */
    @Composable
    fun ColumnScope.Content() {

        //headline
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            RSText(
                text = stringResource(id = R.string.enter_credit_card_information),
                fontSize = 16.sp,
                fontWeight = FontWeight.W700,
                style = RSTextStyle.Normal
            )
        }
        // Placed 12dp below the headline and spanning the full width, separating the title from
        // the form.
        Divider(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            color = colorResource(id = R.color.normal_text)
        )
        // Adds 40dp of vertical space between the divider and the card form.
        Spacer(modifier = Modifier.height(40.dp))

        //credit information
        RegisterCreditCardInformation(
            onSubmit = EnterCreditCardFormHandler(viewModel = viewModel),
            interactCardFormFlow = viewModel.interactCardFormFlow,
            onEnableButton = remember(enableButtonRegister) {
                // Keyed on the state object, so the same callback instance is kept across
                // recompositions and replaced only when a different MutableState is passed in.
                EnableButtonRegisterChange(
                    enableButtonRegister = enableButtonRegister
                )
            },
            isDisableForm = false
        )

        //security code
        Spacer(modifier = Modifier.height(17.dp))
        RSClickableText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.wht_security_code),
            clickableText = stringResource(id = R.string.wht_security_code),
            color = colorResource(id = R.color.normal_text),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            onClick = remember(showWhtSecurityCode) {
                // Remembered the same way as the form callback, so clicking the link works on the
                // same showWhtSecurityCode state on every recomposition.
                ShowWhtSecurityCodeToggle(showWhtSecurityCode = showWhtSecurityCode)
            }
        )

        //submit button
        Spacer(modifier = Modifier.height(40.dp))
        // Its enable flag reads enableButtonRegister.value during composition, so this button
        // recomposes whenever the form callback changes that value.
        RSButton(
            onClick = RegisterButtonClick(
                coroutineScope = coroutineScope,
                viewModel = viewModel
            ),
            buttonStyle = RSButtonStyle.Primary,
            enable = enableButtonRegister.value,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 37.dp),
            height = 43.dp
        ) {
            // Fills the button content by passing this block's receiver to a shared composable
            // lambda.
            ComposableSingletonsEnterCreditCardInformationForMemberLoginScreenKt.`lambda-1`(this)
        }
    }

}
