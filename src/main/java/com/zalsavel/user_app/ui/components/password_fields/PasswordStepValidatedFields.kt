/*
 * Two Compose password inputs where the caller owns the text and each field keeps only its own
 * show/hide flag. Both wrap RSTextField with a trailing eye button that toggles masking, and both
 * show a small error line below the field. PasswordWithRegexValidationField shows the error when
 * non-empty input fails a full regex match. ConfirmPasswordWithMatchValidationField shows it when
 * non-empty input differs from the password passed in, so the caller must pass the current
 * password on each recomposition.
 */
package com.zalsavel.user_app.ui.components.password_fields

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTextField

/**
 * The text is hoisted: the field shows only what `value` holds, and edits reach the caller through
 * onValueChange. The default error text is resolved from string resources during composition.
 */
@Composable
fun PasswordWithRegexValidationField(
    value: String,
    onValueChange: (String) -> Unit,
    regex: Regex,
    formatErrorText: String = stringResource(R.string.validate_password_error_message),
    placeholder: String,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    @ColorRes tintIconColorId: Int = R.color.primary
) {
    // Starts masked and survives recomposition, but not the composable leaving composition.
    var visiblePassword by remember { mutableStateOf(false) }
    // Has no remember key; derivedStateOf still recomputes because it reads the visiblePassword
    // state, creating a fresh PasswordVisualTransformation each time the field is hidden again.
    val passwordVisualTransformation by remember {
        derivedStateOf {
            if(visiblePassword) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            }
        }
    }
    // Keyed on visiblePassword, so the block is rebuilt on every toggle. The "show" drawable
    // appears while the text is visible and the "hide" drawable while it is masked.
    val passwordIcon by remember (visiblePassword){
        derivedStateOf {
            if(visiblePassword) {
                R.drawable.show_password_ic
            } else {
                R.drawable.hide_password_ic
            }
        }
    }
    // An empty field disables the toggle and greys its tint, but it does not reset
    // visiblePassword, so text typed after clearing stays in whichever mode was last chosen.
    val activePasswordIcon = value.isNotEmpty()
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RSTextField(
            value = value,
            placeholder = placeholder,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            trailingIcon = {
                IconButton(
                    onClick = {
                        visiblePassword = !visiblePassword
                    },
                    enabled = activePasswordIcon
                ) {
                    Icon(
                        painterResource(passwordIcon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = colorResource(if(activePasswordIcon) tintIconColorId else R.color.inactive)
                    )
                }
            },
            onValueChange = onValueChange,
            visualTransformation = passwordVisualTransformation
        )
        // Regex.matches needs the whole string to match. For example, with "[a-z]+" the input
        // "abc1" shows the error, "abc" does not, and an empty field never does.
        if(value.isNotEmpty() && !regex.matches(value)) {
            Spacer(modifier = Modifier.height(4.dp))
            RSText(
                text = formatErrorText,
                style = RSTextStyle.Error,
                fontSize = 13.sp,
                lineHeight = 15.sp
            )
        }
    }

}

/**
 * Same layout and toggle behaviour as the regex field; only the validation rule differs.
 */
@Composable
fun ConfirmPasswordWithMatchValidationField(
    value: String,
    onValueChange: (String) -> Unit,
    password: String,
    mismatchErrorText: String = stringResource(R.string.password_confirm_not_match),
    placeholder: String,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    @ColorRes tintIconColorId: Int = R.color.primary
) {
    // Independent of the first field's flag, so each field is revealed separately.
    var visibleConfirmPassword by remember { mutableStateOf(false) }
    val confirmPasswordVisualTransformation by remember {
        derivedStateOf {
            if(visibleConfirmPassword) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            }
        }
    }
    // Chooses the icon the same way as the password field, rebuilt whenever visibleConfirmPassword
    // flips.
    val confirmPasswordIcon by remember (visibleConfirmPassword){
        derivedStateOf {
            if(visibleConfirmPassword) {
                R.drawable.show_password_ic
            } else {
                R.drawable.hide_password_ic
            }
        }
    }
    // Enables the eye button only once something has been typed in the confirmation field itself,
    // whatever the password field holds.
    val activePasswordIcon = value.isNotEmpty()
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RSTextField(
            value = value,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            placeholder = placeholder,
            trailingIcon = {
                IconButton(
                    onClick = {
                        visibleConfirmPassword = !visibleConfirmPassword
                    },
                    enabled = activePasswordIcon
                ) {
                    Icon(
                        painterResource(confirmPasswordIcon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = colorResource(if(activePasswordIcon) tintIconColorId else R.color.inactive)
                    )
                }
            },
            onValueChange = onValueChange,
            visualTransformation = confirmPasswordVisualTransformation
        )
        // The comparison is exact and case-sensitive: with password "Abc1", the confirmation
        // "abc1" shows the error. An empty confirmation hides it even while the password is filled
        // in.
        if(value.isNotEmpty() && value != password) {
            Spacer(modifier = Modifier.height(4.dp))
            RSText(
                text = mismatchErrorText,
                style = RSTextStyle.Error,
                fontSize = 13.sp,
                lineHeight = 15.sp
            )
        }
    }
}
