/*
 * Composable that renders a titled text field for a card holder's name, with a filter that keeps
 * the last accepted text in remembered state. Each edit is checked, and the kept text is reported
 * to onHolderNameChange. The field shows the caller's creditCardHolderName rather than the kept
 * state, so the caller must pass the reported value back in for edits to appear. The keyboard asks
 * for capitals, and the Next action moves focus to the control below.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R

@Composable
fun RSCreditCardHolderName(
    creditCardHolderName: String,
    focusManager: FocusManager,
    onHolderNameChange: (String) -> Unit,
    titleStyle: RSTextStyle = RSTextStyle.Primary,
    placeholder: String = "YAMADA TARO",
    required: Boolean = true,
    readOnly: Boolean = false,
    maxLength: Int = 50,
    isShowDisableBackground: Boolean = false
) {
    // Held across recompositions and starts from creditCardHolderName; it tracks
    // the last text that passed the letter filter.
    val currentHolderName = remember(creditCardHolderName) { mutableStateOf(creditCardHolderName) }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RSText(
            text = stringResource(R.string.credit_card_holder_name),
            modifier = Modifier.align(Alignment.Start),
            style = titleStyle
        )
        Spacer(modifier = Modifier.height(10.dp))
        val uppercaseTransformation = UppercaseTransformation()
        val keyboardOptions = KeyboardOptions.Default.copy(
            capitalization = KeyboardCapitalization.Characters,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        )
        // The single lambda form of KeyboardActions handles any IME action, so pressing Next runs
        // this moveFocus call.
        val keyboardActions = KeyboardActions {
            focusManager.moveFocus(FocusDirection.Down)
        }
        // Accept only Latin letters and spaces; otherwise keep the previous text
        val onValueChange: (String) -> Unit = remember(currentHolderName, onHolderNameChange) {
            { newText: String ->
                if (newText.all { it in 'a'..'z' || it in 'A'..'Z' || it == ' ' }) {
                    // Only a fully valid string replaces the kept text, and an empty string passes
                    // the check, so clearing the field is accepted. For example, with "TARO" kept,
                    // typing "TARO1" leaves "TARO" in place.
                    currentHolderName.value = newText
                }
                // This runs on every edit, so a rejected edit reports the previous accepted text,
                // such as "TARO". Because the state is keyed on creditCardHolderName, it is
                // rebuilt from each new value the caller passes in.
                onHolderNameChange(currentHolderName.value)
            }
        }
        RSMemberInfoTextField(
            value = creditCardHolderName,
            placeholder = placeholder,
            readOnly = readOnly,
            required = required,
            maxLength = maxLength,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation = uppercaseTransformation,
            onValueChange = onValueChange,
            isShowDisableBackground = isShowDisableBackground
        )
    }
}
