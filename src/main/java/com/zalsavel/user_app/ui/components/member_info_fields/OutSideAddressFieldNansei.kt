/*
 * Renders the overseas-address part of a member-info form: a country picker built on the
 * prefecture dropdown, then a single-line free-text field for the foreign address. The only local
 * state is whether the dropdown is open. The country name and address are passed in from the
 * caller, so the caller must feed each callback's value back in for the fields to change. Picking
 * an entry reports its name and closes the list.
 */
package com.zalsavel.user_app.ui.components.member_info_fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_actions.PrefectureFieldAction
import com.zalsavel.user_app.ui.components.RSMemberInfoTextField
import com.zalsavel.user_app.ui.components.RSTextStyle

import org.openapitools.client.models.Prefecture

/**
 * verticalArrangement is the gap between the country picker and the address field, not an
 * arrangement object; it defaults to 12 dp.
 */
@Composable
fun OutSideAddressFieldNansei(
    countryName: String,
    foreignAddress: String,
    countries: List<Prefecture>,
    onChangeCountryName: (String) -> Unit,
    onChangeForeignAddress: (String) -> Unit,
    verticalArrangement: Dp = 12.dp,
) {
    val focusManager = LocalFocusManager.current

    // remember keeps the flag across recompositions; it starts closed and resets to false if this
    // composable leaves composition.
    var expandedCountryDropdown by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(verticalArrangement),
        horizontalAlignment = Alignment.Start,
    ) {
        CountryField(
            initPrefectureName = countryName,
            prefectures = countries,
            showPrefectures = expandedCountryDropdown,
            onAction = {
                when (it) {
                    PrefectureFieldAction.ClosePrefectureList -> {
                        expandedCountryDropdown = false
                    }

                    // This only opens the list; nothing is loaded here, so countries must already
                    // hold the entries to show.
                    PrefectureFieldAction.GetPrefectures -> {
                          expandedCountryDropdown = true
                    }
                    is PrefectureFieldAction.SelectPrefecture -> {
                        // Only the name goes up, so the caller never receives the selected
                        // Prefecture object itself.
                        onChangeCountryName(it.prefecture.name)
                        expandedCountryDropdown = false
                    }
                }
            },
            trailingIconColor = colorResource(R.color.primary),
            titleStyle =  RSTextStyle.Normal
        )
        // Any IME action, including Done, clears focus and so dismisses the keyboard.
        RSMemberInfoTextField(
            value = foreignAddress,
            placeholder = stringResource(R.string.foreign_address_placeholder),
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onAny = { focusManager.clearFocus() }
            ),
            onValueChange = {
                onChangeForeignAddress(it)
            }
        )
    }
}
