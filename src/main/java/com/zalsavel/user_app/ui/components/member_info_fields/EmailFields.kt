/*
 * Renders the email section of a member info form: a title row, an optional description and one
 * email text field below it. The caller supplies every value and flag, and the composable keeps no
 * state of its own. The address, readOnly and required are passed straight through to
 * RSMemberInfoTextField.
 */
package com.zalsavel.user_app.ui.components.member_info_fields

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSMemberInfoTextField
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.theme.notoSanJpRegular

/**
 * readOnly defaults to true, so the field is display-only unless the caller opts in. Label and
 * placeHolder both default to the same string resource.
 */
@Composable
fun EmailFields(
    emailAddress: String,
    required: Boolean = false,
    readOnly: Boolean = true,
    label: String = stringResource(R.string.email_placeholder),
    labelDescription: String? = null,
    titleStyle: RSTextStyle = RSTextStyle.Primary,
    spaceBetweenRTitleAndTextFields: Dp = 7.dp,
    placeHolder: String = stringResource(R.string.email_placeholder),
    isShowReadOnlyLabel: Boolean = false
) {

    // Read during composition so that the keyboard action lambda below can clear focus later.
    val focusManager = LocalFocusManager.current

    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            Modifier.fillMaxWidth()
        ) {
            Row(
                Modifier.align(Alignment.Start),
            ) {
                RSText(
                    text = label,
                    rsTextStyle = titleStyle
                )
                // This flag is not linked to readOnly, so the caller must keep the two consistent.
                if (isShowReadOnlyLabel) {
                    Spacer(Modifier.width(8.dp))
                    RSText(
                        stringResource(R.string.not_change),
                        rsTextStyle = titleStyle,
                        fontFamily = notoSanJpRegular
                    )
                }
            }
            // Runs only for a non-null description. An empty string still adds the spacer and an
            // empty text.
            labelDescription?.let {
                Spacer(modifier = Modifier.height(spaceBetweenRTitleAndTextFields))
                RSText(
                    it,
                    modifier = Modifier.align(Alignment.Start),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400,
                    rsTextStyle = RSTextStyle.Label
                )
            }
            // The same gap is used twice. With the default 7.dp and a description present, there
            // are 7dp above the description and another 7dp above the field.
            Spacer(modifier = Modifier.height(spaceBetweenRTitleAndTextFields))
            RSMemberInfoTextField(
                value = emailAddress,
                placeholder = placeHolder,
                readOnly = readOnly,
                maxLines = 8,
                required = required,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions {
                    // Pressing the Next key clears focus instead of moving it to another field.
                    focusManager.clearFocus()
                }
            )
        }
    }
}
