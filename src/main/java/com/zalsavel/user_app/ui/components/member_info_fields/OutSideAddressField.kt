/*
 * Renders two required, single-line text fields, one for a country name and one for a foreign
 * address, stacked in a full-width column. The caller owns both values: each field shows the
 * string it is given and sends every edit back through the matching callback. The keyboard's Next
 * action on the first field moves focus down to the second, and Done on the second clears focus.
 */
package com.zalsavel.user_app.ui.components.member_info_fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSMemberInfoTextField

/**
 * verticalArrangement is a gap in dp, not an Arrangement. It is passed to Arrangement.spacedBy, so
 * the default leaves 12.dp between the two fields.
 */
@Composable
fun OutSideAddressField(
    countryName: String,
    foreignAddress: String,
    onCountryNameChange: (String) -> Unit,
    onForeignAddressChange: (String) -> Unit,
    verticalArrangement: Dp = 12.dp,
){
    // Read once here so that both fields' keyboard actions use the same focus manager.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(verticalArrangement),
        horizontalAlignment = Alignment.Start
    ) {
        // FocusDirection.Down works because the second field is laid out below this one.
        // Reordering the column would change where Next lands.
        RSMemberInfoTextField(
            value = countryName,
            placeholder = stringResource(R.string.country_name_placeholder),
            required = true,
            singleLine = true,
            onValueChange = { onCountryNameChange(it) },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            )
        )
        // As the last field, Done clears focus instead of moving it, which ends the focus chain
        // here.
        RSMemberInfoTextField(
            value = foreignAddress,
            placeholder = stringResource(R.string.foreign_address_placeholder),
            required = true,
            singleLine = true,
            onValueChange = { onForeignAddressChange(it) },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                }
            )
        )

    }
}
