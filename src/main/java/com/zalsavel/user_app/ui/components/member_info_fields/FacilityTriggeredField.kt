/*
 * Shows a titled facility picker: a text field holding the current facility name, a dropdown of
 * facilities, and a transparent tap target laid over the field. Every user intent leaves through
 * onAction: a tap asks for facilities, an item click selects one, and a dismiss asks to close. The
 * caller owns showFacilities and initFacilityName, so the menu opens, closes and shows a new value
 * only when the caller passes new arguments. The field and its arrow icon write their measured
 * widths into local state, and the menu width is derived from those.
 */
package com.zalsavel.user_app.ui.components.member_info_fields

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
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
import com.zalsavel.user_app.models.LocalFacility
import com.zalsavel.user_app.models.ui_actions.FacilityTriggeredFieldAction
import com.zalsavel.user_app.ui.components.RSMemberInfoTextField
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
fun FacilityTriggeredField(
    initFacilityName: String,
    facilities: List<LocalFacility>,
    showFacilities: Boolean,
    titleStyle: RSTextStyle = RSTextStyle.Primary,
    trailingIconColor: Color = colorResource(R.color.primary),
    title: String = stringResource(R.string.trigger_facility),
    onAction: (FacilityTriggeredFieldAction) -> Unit,
) {
    // Both widths start at 0.dp and are set after layout by onGloballyPositioned, so before the
    // first measure the derived menu width is 0 - (0 + 6) = -6.dp.
    var facilityFieldWidth by remember { mutableStateOf(0.dp) }
    var requiredIconWidth by remember { mutableStateOf(0.dp) }
    // Keyed on showFacilities, so the derived state is rebuilt on each open or close. It still
    // follows both width states because they are read inside derivedStateOf. For example, a 320.dp
    // field and a 24.dp icon give 320 - 30 = 290.dp.
    val dropDownWidth by remember(showFacilities) {
        derivedStateOf { facilityFieldWidth - (requiredIconWidth + 6.dp) }
    }

    // Read once here so the layout callbacks below can turn pixel sizes into dp.
    val density = LocalDensity.current
    Box(modifier = Modifier.fillMaxWidth()){
        Column(modifier = Modifier.fillMaxWidth()) {
            RSText(
                text = title,
                modifier = Modifier.align(Alignment.Start),
                textStyle = titleStyle
            )

            Spacer(modifier = Modifier.height(14.dp))
            RSMemberInfoTextField(
                value = initFacilityName,
                placeholder = stringResource(R.string.select_placeholder),
                singleLine = true,
                trailingIcon = {
                    Icon(
                        painter = painterResource(id = R.drawable.arrow_down_ic),
                        contentDescription = null,
                        tint = trailingIconColor,
                        modifier = Modifier.onGloballyPositioned {
                            with(density) {
                                // Converts the icon's pixel width with the current density, so
                                // 48px at density 2.0 becomes 24.dp.
                                requiredIconWidth = it.size.width.toDp()
                            }
                        }
                    )
                },
                modifier = Modifier.onGloballyPositioned {
                    with(density) {
                        // This width is the whole field, and it already includes the trailing icon
                        // drawn inside it.
                        facilityFieldWidth = it.size.width.toDp()
                    }
                },
            )

            // Visibility follows only showFacilities, so a dismiss just emits CloseFacilityList
            // and the menu stays open until the caller passes false. The height is capped at
            // 300.dp, and wrapContentHeight lets short lists shrink to fit.
            DropdownMenu(
                expanded = showFacilities ,
                onDismissRequest = {
                    onAction(FacilityTriggeredFieldAction.CloseFacilityList)
                },
                modifier = Modifier
                    .width(dropDownWidth)
                    .heightIn(max = 300.dp)
                    .wrapContentHeight()
            ) {
                // Adds one item per facility in list order, and an empty list gives an empty menu.
                // A click passes the whole LocalFacility, not just its name.
                facilities.forEach {
                    DropdownMenuItem(
                        onClick = {
                            onAction(
                                FacilityTriggeredFieldAction.SelectFacility(
                                    it
                                )
                            )
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        RSText(
                            modifier = Modifier
                                .fillMaxWidth(),
                            text = it.name,
                            textAlign = TextAlign.Center,
                            textStyle = titleStyle
                        )
                    }
                }
            }
        }
        // Handle tap on the text field
        Box(
            Modifier
                .fillMaxWidth()
                .height(50.dp)
                .align(Alignment.BottomCenter)
                .clickable {
                    // The 50.dp overlay is bottom-aligned so it covers the field rather than the
                    // title. It is declared after the Column, so it sits on top and takes taps
                    // meant for the field.
                    onAction(FacilityTriggeredFieldAction.GetFacilities)
                }
        )
    }

}
