/*
 * Shows a country or prefecture entry field with a dropdown of Prefecture choices, and reports
 * every user interaction to the caller as a PrefectureFieldAction instead of holding selection
 * state itself. The caller owns the shown name and the showPrefectures flag: a tap sends
 * GetPrefectures, choosing an item sends SelectPrefecture, and dismissing sends
 * ClosePrefectureList, so the caller must feed the results back in as parameters. Widths of the
 * text field and its arrow icon are measured during layout and used to size the dropdown.
 */
package com.zalsavel.user_app.ui.components.member_info_fields

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_actions.PrefectureFieldAction
import com.zalsavel.user_app.ui.components.RSMemberInfoTextField
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

import org.openapitools.client.models.Prefecture

/**
 * The menu opens only when showPrefectures is true and readOnly is false; requiredSymbol is passed
 * to the text field as its required flag.
 */
@Composable
fun CountryField(
    initPrefectureName: String,
    prefectures: List<Prefecture>,
    showPrefectures: Boolean,
    onAction: (PrefectureFieldAction) -> Unit,
    requiredSymbol: Boolean = true,
    readOnly: Boolean = false,
    isShowDisableBackground: Boolean = true,
    trailingIconColor: Color = colorResource(id = R.color.primary),
    titleStyle: RSTextStyle = RSTextStyle.Primary
) {
    // Used to turn measured pixel widths into dp.
    val density = LocalDensity.current
    // Both widths stay 0.dp until the first layout pass reports them through onGloballyPositioned.
    val prefectureFieldWidth = remember { mutableStateOf(0.dp) }
    val requiredIconWidth = remember { mutableStateOf(0.dp) }
    // Recomputes when either measured width changes, because derivedStateOf reads both states. For
    // a 320dp field with a 24dp icon the menu is 320 - (24 + 6) = 290dp; for the Seagaia tenant no
    // icon is shown or measured, so the same field gives 314dp.
    val dropDownWidth by remember(showPrefectures) {
        derivedStateOf {
            prefectureFieldWidth.value - (requiredIconWidth.value + 6.dp)
        }
    }
    // Box stacks its children, so the overlay declared after the Column is drawn above the text
    // field.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Prefecture Section
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Country Name Field
            RSMemberInfoTextField(
                value = initPrefectureName,
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    prefectureFieldWidth.value = with(density) { coordinates.size.width.toDp() }
                },
                placeholder = stringResource(id = R.string.country_name_placeholder),
                readOnly = readOnly, required = requiredSymbol,
                trailingIcon = {
                    // If tenant is Seagaia, hide Arrow Icon
                    if (AppState.envConfig.currentTenant != Tenant.Seagaia) {
                        // Arrow Icon
                        Icon(
                            painter = painterResource(id = R.drawable.arrow_down_ic),
                            contentDescription = null, modifier = Modifier
                                .onGloballyPositioned { coordinates ->
                                    requiredIconWidth.value = with(density) { coordinates.size.width.toDp() }
                                }, tint = trailingIconColor
                        )
                    }
                },
                isShowDisableBackground = isShowDisableBackground
            )

            // Prefecture List Dropdown
            DropdownMenu(
                expanded = showPrefectures && !readOnly,
                onDismissRequest = { onAction(PrefectureFieldAction.ClosePrefectureList) },
                modifier = Modifier
                    .width(width = dropDownWidth)
                    .height(300.dp),
            ) {
                // Items appear in list order; an empty list still gives a 300dp-tall menu with no
                // entries.
                prefectures.forEach { item ->
                    DropdownMenuItem(
                        onClick = { onAction(PrefectureFieldAction.SelectPrefecture(item)) },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Shows the item's name centered, styled with titleStyle.
                        RSText(
                            text = item.name, modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center, style = titleStyle
                        )
                    }
                }
            }
        }
        // Transparent tap target over the bottom 50dp of the area. Its taps send GetPrefectures
        // and do not reach the text field beneath, and it stays clickable even when readOnly is
        // true.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .align(Alignment.BottomCenter)
                .clickable { onAction(PrefectureFieldAction.GetPrefectures) }
        )
    }
}
