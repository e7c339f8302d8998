/*
 * Renders a single-line membership number input that ignores any edit making the text longer than
 * MEMBERSHIP_NUMBER_LENGTH and, when asked, offers a dropdown of recently used numbers read
 * through AppHelper. The field's width is measured on layout and reused as the dropdown width so
 * the menu matches the field. The caller owns the value: edits reach it only through
 * onValueChange, so an ignored edit leaves the shown text as it was. Choosing a menu entry closes
 * the menu, clears focus and sends a formatted value with the cursor at its end.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalFocusManager

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.theme.notoSanJpBold
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.MEMBERSHIP_NUMBER_LENGTH
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat

/**
 * The field is fully controlled: value must be fed back from state the caller updates in
 * onValueChange, or typing has no visible effect. The default placeHolder is resolved from string
 * resources at composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RSMembershipNumberTextFieldNotDash(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    padding: PaddingValues = PaddingValues(0.dp),
    showRecentMembershipNumbers: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    placeHolder: String = stringResource(R.string.membership_number_placeholder)
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val focusManager = LocalFocusManager.current
    val interactionSource = remember { MutableInteractionSource() }
    // The open flag is saveable, so an open menu stays open across recreation. The field width is
    // only remembered and stays 0.dp until the first layout pass reports a size.
    var isExpandedMenu by rememberSaveable { mutableStateOf(false) }
    var membershipNumberFieldWidth by remember { mutableStateOf(0.dp) }

    // Re-keyed on each menu toggle, and derivedStateOf reads the width state, so a width measured
    // after the menu opens still reaches the dropdown.
    val dropdownWidth by remember(isExpandedMenu) {
        derivedStateOf { membershipNumberFieldWidth }
    }

    // Recently used membership numbers
    val membershipNumbers = AppHelper.getMembershipNumbers(
        context
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        BasicTextField(
            value = value,
            onValueChange = {
                if (validateValue(it.text)) {
                    // Forwarded only when the new text passes validateValue. An edit that would
                    // exceed the limit, such as a paste one character too long, is dropped whole
                    // rather than truncated. Content is not checked, so any characters within the
                    // length pass.
                    onValueChange(it)
                }
            },
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth()
                .border(
                    1.dp,
                    colorResource(id = R.color.primary_text_field_border),
                    RoundedCornerShape(6.dp),
                )
                .onGloballyPositioned {
                    // Layout reports pixels, so density converts them to dp. This runs on every
                    // position change and writes the state that dropdownWidth reads.
                    membershipNumberFieldWidth = with(density) { it.size.width.toDp() }
                },
            textStyle = TextStyle(
                color = when (AppState.envConfig.currentTenant) {
                    // Because the when is used as a value, it must cover every Tenant. Adding a
                    // tenant needs a branch here or in the Seagaia group below.
                    Tenant.Miyako, Tenant.Granvista, Tenant.Nansei, Tenant.Indeterminacy -> colorResource(
                        id = R.color.primary
                    )
                    // These tenants use the normal text colour, while the others above use the
                    // primary colour.
                    Tenant.Seagaia,Tenant.Nishitetsu  -> colorResource(id = R.color.normal_text)
                },
                fontSize = 14.sp,
                fontFamily = notoSanJpBold,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            maxLines = 1,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(colorResource(id = R.color.primary)),
            visualTransformation = VisualTransformation.None,
            decorationBox = { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = value.text,
                    visualTransformation = VisualTransformation.None,
                    innerTextField = innerTextField,
                    singleLine = true,
                    enabled = true,
                    isError = false,
                    interactionSource = interactionSource,
                    trailingIcon = {
                        if (showRecentMembershipNumbers) {
                            // The icon shows whenever the history option is on, but a tap opens
                            // the menu only if at least one recent number exists. With an empty
                            // history the button does nothing.
                            IconButton(
                                onClick = {
                                    if (membershipNumbers.isNotEmpty()) isExpandedMenu = true
                                },
                                content = {
                                    Icon(
                                        modifier = Modifier
                                            .size(18.dp),
                                        painter = painterResource(id = R.drawable.ic_triangle),
                                        contentDescription = null
                                    )
                                }
                            )
                        }
                    },
                    contentPadding = PaddingValues(start = 20.dp, end = 5.dp),
                    placeholder = {
                        RSText(
                            text = placeHolder,
                            modifier = Modifier.fillMaxWidth(),
                            maxLines = 1,
                            textStyle = RSTextStyle.Placeholder
                        )
                    },
                    shape = RoundedCornerShape(6.dp),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.White,
                        unfocusedContainerColor = Color.White,
                        disabledContainerColor = Color.White,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    )
                )
            }
        )

        // Composed only with the history option on. Its visibility follows isExpandedMenu, and a
        // tap outside the menu resets the flag through onDismissRequest.
        if (showRecentMembershipNumbers) {
            DropdownMenu(
                modifier = Modifier
                    .width(dropdownWidth)
                    .heightIn(max = 300.dp),
                expanded = isExpandedMenu,
                onDismissRequest = { isExpandedMenu = false }
            ) {
                // The list is read from AppHelper on every recomposition, so entries come out in
                // whatever order it returns.
                membershipNumbers.forEach {
                    // Selecting sends the formatted number straight to onValueChange, without the
                    // length check applied to typed edits. Selection at the formatted length puts
                    // the cursor after the last character. Focus is cleared so the keyboard closes
                    // once a number is picked.
                    DropdownMenuItem(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            isExpandedMenu = false
                            focusManager.clearFocus()
                            onValueChange(
                                TextFieldValue(
                                    text = it.toMembershipNumberFormat(),
                                    selection = TextRange(it.toMembershipNumberFormat().length)
                                )
                            )
                        }
                    ) {
                        // Shows the same formatted text that selecting the item will send, centred
                        // across the menu width.
                        RSText(
                            text = it.toMembershipNumberFormat(),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}

/**
 * The limit is inclusive, and an empty string passes, so deleting characters or clearing the field
 * is always accepted.
 */
private fun validateValue(value: String): Boolean {
    return value.length <= MEMBERSHIP_NUMBER_LENGTH
}
