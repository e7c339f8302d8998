/*
 * Renders a card-number input: a title from string resources, a 10dp gap, then a numeric text
 * field. The caller owns the value; each edit goes to the callback, and the field shows only what
 * the caller passes back. Any keyboard action moves focus down to the next field.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R

/**
 * The callback receives every new field value, whatever its name suggests. The digit and length
 * flags are passed through unchanged to RSMemberInfoTextField.
 */
@Composable
fun RSCreditCardNumber(
    creditCardNumber: String,
    focusManager: FocusManager,
    onCardNameChange: (String) -> Unit,
    modifier: Modifier? = Modifier,
    titleStyle: RSTextStyle = RSTextStyle.Primary,
    required: Boolean = true,
    readOnly: Boolean = false,
    maxLength: Int = 16,
    onlyDigit: Boolean = true,
    isShowDisableBackground: Boolean = false
) {
    // Only an explicit null gets full width. The default is a plain non-null Modifier, so omitting
    // the argument gives no width fill.
    val displayModifier = modifier ?: Modifier.fillMaxWidth()

    Column(
        modifier = displayModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RSText(
            text = stringResource(R.string.credit_card_number),
            modifier = Modifier.align(Alignment.Start),
            style = titleStyle
        )
        Spacer(modifier = Modifier.height(10.dp))

        val placeholder = stringResource(R.string.no_hyphen_required)
        // Next is the action the keyboard shows, but the onAny handler below runs the same focus
        // move for every action.
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next
        )
        // Any IME action moves focus to the next field below
        val keyboardActions = KeyboardActions(
            onAny = {
                focusManager.moveFocus(FocusDirection.Down)
            }
        )

        // No local state is kept, so the shown text is always the creditCardNumber argument from
        // the latest recomposition.
        RSMemberInfoTextField(
            value = creditCardNumber,
            placeholder = placeholder,
            readOnly = readOnly,
            required = required,
            onlyDigit = onlyDigit,
            maxLength = maxLength,
            onValueChange = onCardNameChange,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            isShowDisableBackground = isShowDisableBackground
        )
    }
}
