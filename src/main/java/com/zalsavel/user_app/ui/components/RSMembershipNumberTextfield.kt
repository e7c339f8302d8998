/*
 * Shows a single-line membership number input that reformats what the user types and lets through
 * only digit-only numbers of at most MEMBERSHIP_NUMBER_LENGTH digits. State stays with the caller:
 * each accepted edit goes out through onValueChange, and the field shows whatever value is passed
 * back in. When showRecentMembershipNumbers is set, a trailing icon opens a dropdown of numbers
 * from AppHelper.getMembershipNumbers. The dropdown takes its width from the field's measured
 * width. Picking an entry closes the menu, clears focus and sends that number, formatted, with the
 * cursor at the end.
 */
package com.zalsavel.user_app.ui.components

import android.text.TextUtils
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.extentions.toMembershipNumberFormat
import com.zalsavel.user_app.ui.theme.notoSanJpBold
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.MEMBERSHIP_NUMBER_LENGTH
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.clearMembershipNumberFormat
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat as toMembershipNumberFormatString

/**
 * Composable function to display a membership number input field.
 *
 * @param value String value of the membership number input field.
 * @param onValueChange Callback for when the value of the field changes.
 * @param padding Padding applied around the input field.
 * @param showRecentMembershipNumbers Boolean to show recent membership numbers dropdown.
 * @param keyboardOptions Options for the keyboard.
 * @param keyboardActions Actions for the keyboard.
 * @param placeHolder Placeholder text for the input field.
 */
@Suppress("COMPOSE_APPLIER_CALL_MISMATCH")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RSMembershipNumberTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    contentPadding: PaddingValues = PaddingValues(all = 0.dp),
    showRecentMembershipNumbers: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    placeHolder: String = stringResource(id = R.string.membership_number_placeholder),
) {
    val context = LocalContext.current
    // Used in onGloballyPositioned to convert the field's pixel width to dp.
    val density = LocalDensity.current

    // Used to clear focus when a dropdown entry is picked, so the keyboard is dismissed after
    // selection.
    val focusManager = LocalFocusManager.current
    // The same instance must go to both BasicTextField and the DecorationBox, so the decoration
    // can react to the field's focus and press state.
    val interactionSource = remember { MutableInteractionSource() }

    // Saveable, so an open menu stays open after the state is restored, for example after a
    // configuration change.
    val isExpandedMenu = rememberSaveable { mutableStateOf(value = false) }
    // Starts at 0.dp and is filled in once the field is laid out.
    val membershipNumberFieldWidth = remember { mutableStateOf(0.dp) }

    // Keyed on the expanded flag, so the derived width is created again each time the menu opens
    // or closes. While the menu is showing, it still follows later layout changes through
    // derivedStateOf.
    val dropDownWidth by remember(isExpandedMenu.value) {
        derivedStateOf { membershipNumberFieldWidth.value }
    }

    // Called directly in composition with no remember, so the list is read again on every
    // recomposition of this function.
    val membershipNumbers = AppHelper.getMembershipNumbers(context)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(contentPadding)
    ) {

        // An incoming edit is dropped if its text matches the current text, so cursor-only or
        // selection-only changes never reach the caller. Otherwise the text is reformatted,
        // stripped back to raw characters and checked. For example, a raw value of
        // MEMBERSHIP_NUMBER_LENGTH + 1 digits, or one containing a letter, is rejected, and the
        // field keeps its previous value. Android's TextUtils.isDigitsOnly returns true for an
        // empty string, so clearing the field is accepted.
        BasicTextField(
            value = value,
            onValueChange =  {
                if(it.text == value.text)
                    return@BasicTextField

                val newMembershipNumber = it.toMembershipNumberFormat()
                val rawNumber = newMembershipNumber.text.clearMembershipNumberFormat()
                // Check if the number is having only digit and does not have extra character with more than MEMBERSHIP_NUMBER_LENGTH
                if(rawNumber.length <= MEMBERSHIP_NUMBER_LENGTH && TextUtils.isDigitsOnly(rawNumber))
                    onValueChange(newMembershipNumber)
            },
            textStyle = TextStyle(
                color = when(AppState.envConfig.currentTenant){
                    // This when has no else branch, so any new Tenant value must be added to one
                    // of these two branches before the code will compile.
                    Tenant.Miyako , Tenant.Granvista, Tenant.Nansei , Tenant.Indeterminacy ->  colorResource(R.color.primary)
                    Tenant.Seagaia,Tenant.Nishitetsu -> colorResource(R.color.normal_text)
                },
                fontSize = 14.sp,
                fontFamily = notoSanJpBold,
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                )
            ),
            cursorBrush = SolidColor(colorResource(R.color.primary)),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            maxLines = 1,
            visualTransformation = VisualTransformation.None,
            interactionSource = interactionSource,
            decorationBox = { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = value.text,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = true,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    isError = false,
                    placeholder = {
                        RSText(
                            text = placeHolder,
                            modifier = Modifier.fillMaxWidth(),
                            maxLines = 1,
                            style = RSTextStyle.Placeholder
                        )
                    },
                    trailingIcon = {
                        if(showRecentMembershipNumbers) {
                            // Tapping the icon opens the menu only when at least one stored number
                            // exists. With an empty list, the tap does nothing.
                            IconButton(
                                onClick = {
                                    if (membershipNumbers.isNotEmpty()) isExpandedMenu.value = true
                                }, content = ComposableSingletonsKt.RSMembershipNumberTextfieldKt.lambda1)
                        }
                    },
                    shape = RoundedCornerShape(6.dp),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.White,
                        unfocusedContainerColor = Color.White,
                        disabledContainerColor = Color.White,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    ),
                    contentPadding = PaddingValues(start = 20.dp, end = 5.dp)
                )

            },
            modifier = Modifier
                .height(height = 50.dp)
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = colorResource(id = R.color.primary_text_field_border),
                    shape = RoundedCornerShape(6.dp)
                )
                .onGloballyPositioned { coordinates ->
                    membershipNumberFieldWidth.value = density.run {  coordinates.size.width.toDp() }
                }
        )

        // The menu is composed only in this mode. Otherwise isExpandedMenu is never set to true.
        if (showRecentMembershipNumbers) {
            // Dismissing the menu, for example by tapping outside it, resets the flag. The menu's
            // height is capped at 300.dp, so long lists scroll.
            DropdownMenu(
                expanded = isExpandedMenu.value,
                onDismissRequest = { isExpandedMenu.value = false },
                modifier = Modifier
                    .width(dropDownWidth)
                    .heightIn(
                        max = 300.dp
                    )
            ) {

                // Each stored number is formatted for display and again for the value sent out.
                // The value sent on selection goes straight to onValueChange, without the digit
                // and length check applied to typed input. The selection is set to the length of
                // the formatted text, which places the cursor at the end.
                membershipNumbers.forEach { membershipNumberStringValue ->

                    DropdownMenuItem(
                        onClick = {

                            isExpandedMenu.value = false
                            focusManager.clearFocus()
                            onValueChange(
                                TextFieldValue(
                                    text = membershipNumberStringValue.toMembershipNumberFormatString(),
                                    selection = TextRange(membershipNumberStringValue.toMembershipNumberFormatString().length)
                                )
                            )

                        },

                        modifier = Modifier.fillMaxWidth()

                    ) {

                        // The list shows the formatted form of each number, so entries look the
                        // same as typed input.
                        RSText(
                            text = membershipNumberStringValue.toMembershipNumberFormatString(),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )

                    }
                }
            }
        }
    }
}
