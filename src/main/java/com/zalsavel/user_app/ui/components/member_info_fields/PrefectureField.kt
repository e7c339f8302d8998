/*
 * Renders a prefecture picker as a text field with a dropdown list, and sends every user
 * interaction to the caller through onAction instead of holding the selection itself. Tapping the
 * field area sends GetPrefectures. The list is open only while the caller passes showPrefectures
 * as true and readOnly is false. Choosing an item sends SelectPrefecture, and dismissing the list
 * sends ClosePrefectureList. After layout, the field and its trailing icon write their measured
 * widths into local state, and the menu width is derived from those widths.
 */
package com.zalsavel.user_app.ui.components.member_info_fields

import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.setValue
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

@Composable
fun PrefectureField(
    initPrefectureName: String,
    prefectures: List<Prefecture>,
    showPrefectures: Boolean,
    onAction: (PrefectureFieldAction) -> Unit,
    requiredSymbol: Boolean = true,
    readOnly: Boolean = false,
    isShowDisableBackground: Boolean = true,
    trailingIconColor: Color = colorResource(id = R.color.primary),
    style: RSTextStyle = RSTextStyle.Primary,
) {
    val density = LocalDensity.current
    // Holds 0.dp until the field's first layout pass. After that, onGloballyPositioned keeps it in
    // step with the field's pixel width, converted with the current density.
    var prefectureFieldWidth by remember { mutableStateOf(0.dp) }
    // Stays at 0.dp for the Seagaia tenant, because no icon is composed and so nothing measures
    // it.
    var requiredIconWidth by remember { mutableStateOf(0.dp) }
    // Keyed on showPrefectures, so the derived state is rebuilt each time the list opens or
    // closes, and it follows both width states. Example: a 320dp field with a 24dp icon gives 320
    // - (24 + 6) = 290dp.
    val dropDownWidth by remember(showPrefectures) {
        derivedStateOf { prefectureFieldWidth - (requiredIconWidth + 6.dp) }
    }

    // Box stacks its children, so the overlay declared last draws above the column and catches
    // taps on the bottom 50dp.
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Shows initPrefectureName exactly as passed, so the text changes only when the caller
            // supplies a new name.
            RSMemberInfoTextField(
                value = initPrefectureName,
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    prefectureFieldWidth = with(density) { coordinates.size.width.toDp() }
                },
                placeholder = stringResource(id = R.string.prefecture_placeholder),
                readOnly = readOnly,
                required = requiredSymbol,
                trailingIcon = {
                    if (AppState.envConfig.currentTenant != Tenant.Seagaia){
                        // Shown only for tenants other than Seagaia. Without it the menu spans the
                        // field width minus 6dp.
                        Icon(
                            painter = painterResource(id = R.drawable.arrow_down_ic),
                            contentDescription = null,
                            modifier = Modifier.onGloballyPositioned { coordinates ->
                                requiredIconWidth = with(density) { coordinates.size.width.toDp() }
                            },
                            tint = trailingIconColor
                        )
                    }
                },
                isShowDisableBackground = isShowDisableBackground
            )
            // readOnly keeps the menu closed even when the caller asks to show it, although the
            // overlay still sends GetPrefectures.
            DropdownMenu(
                expanded = showPrefectures && !readOnly,
                onDismissRequest = { onAction(PrefectureFieldAction.ClosePrefectureList) },
                modifier = Modifier
                    .width(dropDownWidth)
                    .height(300.dp)
            ) {
                // Items appear in the order of the given list. An empty list still opens a menu
                // with the fixed 300dp height.
                prefectures.forEach { prefecture ->
                    DropdownMenuItem(
                        onClick = { onAction(PrefectureFieldAction.SelectPrefecture(prefecture)) },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Each name is centred across the full item width, using the caller's text
                        // style.
                        RSText(
                            text = prefecture.name,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            style = style
                        )
                    }
                }
            }
        }
        // Transparent overlay over the field that requests the prefecture list when tapped
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .align(Alignment.BottomCenter)
                .clickable { onAction(PrefectureFieldAction.GetPrefectures) }
        )
    }
}
