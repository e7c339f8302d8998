/*
 * Shows a labelled referral-code text field whose text is owned by the caller. The field displays
 * invitationCode and reports edits through onReferralCodeChange, so it changes only after the
 * caller stores the new value. Edits holding anything but ASCII letters and digits are dropped,
 * and any keyboard action clears focus.
 */
package com.zalsavel.user_app.ui.components.member_info_fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField

@Composable
fun ReferralCodeField(
    invitationCode: String,
    onReferralCodeChange: (String) -> Unit
){
    // Read during composition so the keyboard action lambda can clear focus later.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RSText(
            text = stringResource(R.string.referral_code),
            modifier = Modifier.align(alignment = Alignment.Start)
        )

        Spacer(modifier = Modifier.height(14.dp))

        RSTextField(
            value = invitationCode,
            placeHolder = stringResource(R.string.referral_code_placeholder),
            onValueChange = {
                val regex = Regex("^[A-Za-z0-9]*$") // Allow only alphanumeric characters
                if (regex.matches(it)) {
                    // Reached only when the whole text matches. The * lets an empty string
                    // through, so clearing the field works. An edit like "AB-1" is ignored, and
                    // the field keeps showing "AB".
                    onReferralCodeChange(it)
                }
            },
            keyboardActions = KeyboardActions(
                onAny = {
                    focusManager.clearFocus()
                }
            )
        )
    }
}
