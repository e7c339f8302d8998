/*
 * Renders a labelled pair of single-line inputs for last and first name, checking each edit with
 * isCorrectKanaFormat and showing an error text under the field that failed. The caller owns both
 * values and gets every edit through its callback. The error messages live in state remembered
 * inside this composable. Pressing the IME action on either field moves focus down, so the pair
 * chains into whatever field follows.
 */
package com.zalsavel.user_app.ui.components.member_info_fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSMemberInfoTextField
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.extentions.isCorrectKanaFormat
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty

@Composable
fun NameFieldsGranvistaEn(
    lastName: String,
    firstName: String,
    focusManager: FocusManager,
    onLastNameChange: (String) -> Unit,
    onFirstNameChange: (String) -> Unit
) {
    // The context is captured during composition because the onValueChange lambdas run outside
    // composition, where stringResource cannot be called, so they read the message through
    // context.getString.
    val context = LocalContext.current
    // remember keeps the message across recompositions and starts empty, so no error shows before
    // the first edit; the message is only set in onValueChange, so a value the caller passes in is
    // not checked until the user edits it.
    var errMsgInputLastName = remember {
        mutableStateOf("")
    }
    var errMsgInputFirstName = remember {
        mutableStateOf("")
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Name
        RSText(text = stringResource(id = R.string.name), modifier = Modifier.align(Alignment.Start))
        Spacer(Modifier.height(14.dp))
        RSMemberInfoTextField(
            value = lastName,
            placeholder = stringResource(R.string.last_name_placeholder),
            singleLine = true,
            onValueChange = {
                errMsgInputLastName.value =
                    if (!isCorrectKanaInput(text = it)) context.getString(R.string.error_validate_kana) else ""
                onLastNameChange(it)
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onAny = {
                focusManager.moveFocus(
                    FocusDirection.Down
                )
            })
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The error row and its 12dp spacer are only composed while a message is set.
        if (errMsgInputLastName.value.isNotNullOrEmpty()) {
            RSText(
                text = errMsgInputLastName.value, textStyle = RSTextStyle.Error, fontSize = 13.sp,
                lineHeight = 15.sp,

            )
            Spacer(modifier = Modifier.height(12.dp))
        }
        RSMemberInfoTextField(
            value = firstName,
            placeholder = stringResource(R.string.first_name_placeholder),
            singleLine = true,
            onValueChange = {
                errMsgInputFirstName.value =
                    if (!isCorrectKanaInput(text = it)) context.getString(R.string.error_validate_kana) else ""
                onFirstNameChange(it)
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onAny = {
                focusManager.moveFocus(
                    FocusDirection.Down
                )
            })
        )
        // Unlike the last-name error, no spacer follows this message.
        if (errMsgInputFirstName.value.isNotNullOrEmpty()) {
            RSText(
                text = errMsgInputFirstName.value, textStyle = RSTextStyle.Error, fontSize = 13.sp,
                lineHeight = 15.sp,
            )
        }
    }
}

/**
 * Empty text counts as valid, so clearing a field removes its error: "" returns true without
 * calling isCorrectKanaFormat, while any other text gets the result of isCorrectKanaFormat.
 */
private fun isCorrectKanaInput(text: String): Boolean {
    return if (text.isNotEmpty()) text.isCorrectKanaFormat() else true
}
