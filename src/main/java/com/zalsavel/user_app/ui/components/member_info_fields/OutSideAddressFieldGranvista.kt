/*
 * Builds a form section for an address outside the country: a country picker fed by a list of
 * Prefecture entries, then a free-text address field. Both values are hoisted, so the caller holds
 * countryName and foreignAddress and gets edits through the two callbacks. The only local state is
 * whether the country list is open. Choosing a country sends its name up and closes the list.
 */
package com.zalsavel.user_app.ui.components.member_info_fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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

@Composable
fun OutSideAddressFieldGranvista(
    countryName: String,
    foreignAddress: String,
    countries: List<Prefecture>,
    onChangeCountryName: (String) -> Unit,
    onChangeForeignAddress: (String) -> Unit,
    verticalArrangement: Dp = 12.dp
) {
    val focusManager = LocalFocusManager.current
    // Held with remember, so the open/closed flag lasts across recompositions but starts closed on
    // each new composition.
    val showPrefectureList = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth(),

        verticalArrangement = Arrangement.spacedBy(verticalArrangement),
        horizontalAlignment = Alignment.Start,
    ) {

        CountryField(
            initPrefectureName = countryName,
            prefectures = countries,
            showPrefectures = showPrefectureList.value,
            onAction = {
                when (it) {
                    PrefectureFieldAction.ClosePrefectureList -> {
                        showPrefectureList.value = false
                    }

                    // This only opens the list; the entries shown come from the countries
                    // parameter, and nothing is fetched here.
                    PrefectureFieldAction.GetPrefectures -> {
                        showPrefectureList.value = true
                    }

                    is PrefectureFieldAction.SelectPrefecture -> {
                        // Only the name is passed on, so the picker shows the new country only
                        // after the caller feeds it back as countryName.
                        onChangeCountryName(it.prefecture.name)
                        showPrefectureList.value = false
                    }
                }
            },
            trailingIconColor = colorResource(id = R.color.primary),
            titleStyle = RSTextStyle.Normal
        )

        // The Done key, like any other IME action, clears focus so that editing ends.
        RSMemberInfoTextField(
            value = foreignAddress,
            placeholder = stringResource(id = R.string.foreign_address_placeholder),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() }),
            onValueChange = remember(onChangeForeignAddress) {
                {
                    // The wrapping lambda is remembered with the callback as its key, so the same
                    // instance is reused until the caller passes a different callback.
                    onChangeForeignAddress(it)
                }
            }
        )
    }
}
