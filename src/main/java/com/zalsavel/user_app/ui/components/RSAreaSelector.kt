/*
 * Renders an area picker: a caption, the selected area's name with a down-arrow and an underline,
 * and a dropdown listing every area. Tapping the name row opens the menu. Picking an item closes
 * it and hands the area to onSelectArea, so the caller holds the selection and must pass the new
 * selectedArea back in. The name text and the icon report their laid-out widths into state, which
 * sets the menu's width.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable

import org.openapitools.client.models.Area

/**
 * selectedArea is only shown as text; it is never compared with the items in areas, so no menu
 * entry is marked as current.
 */
@Composable
fun RSAreaSelector(
    modifier: Modifier = Modifier,
    selectedArea: Area,
    areas: List<Area>,
    onSelectArea: (Area) -> Unit
) {
    // rememberSaveable keeps the open or closed state across activity recreation, while the
    // measured widths use plain remember and are measured again after the next layout.
    var showAreas by rememberSaveable { mutableStateOf(false) }
    val density = LocalDensity.current
    // Stays at 0.dp until the first layout pass, so a menu opened before then would be only 2.dp
    // wide.
    var areasFieldWidth by remember { mutableStateOf(0.dp) }
    var dropdownIconWidth by remember { mutableStateOf(0.dp) }
    // The menu spans the selected area's text plus the arrow icon
    val areasMenuWidth by remember(showAreas, areasFieldWidth, dropdownIconWidth) {
        // For example, a 120dp name field and a 24dp icon give 146dp, the same width as the row,
        // because spacedBy(2.dp) places 2dp between them.
        mutableStateOf(areasFieldWidth + 2.dp + dropdownIconWidth)
    }
    // fillMaxWidth(0.6f) comes before the caller's modifier, so the row takes 60% of the width it
    // is offered before the caller's modifier is applied.
    Row(
        modifier = Modifier
            .fillMaxWidth(0.6f)
            .then(modifier),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.Top
    ) {
        RSText(
            text = stringResource(R.string.display_switching), modifier = Modifier.offset(y = 2.dp),
            fontSize = 10.sp
        )
        // weight(1f) gives this column whatever width is left after the caption and the 14dp gap.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.noRippleClickable {
                    showAreas = true
                },
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Because of weight(1f), the measured width is the row's free space minus the
                // icon, not the natural length of the name.
                RSText(
                    text = selectedArea.name,
                    modifier = Modifier
                        .weight(1f)
                        .onGloballyPositioned {
                            // The size is in pixels, so it is converted to dp: 300px at density
                            // 2.0 becomes 150dp.
                            areasFieldWidth = density.run { it.size.width.toDp() }
                        },
                    fontSize = 12.sp,
                    maxLines = 1
                )
                Icon(
                    painter = painterResource(R.drawable.arrow_down_ic),
                    contentDescription = null,
                    modifier = Modifier.onGloballyPositioned {
                        dropdownIconWidth = density.run { it.size.width.toDp() }
                    },
                    tint = colorResource(R.color.primary)
                )
            }
            Spacer(
                modifier = Modifier.height(5.dp)
            )
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.divider)
            )
            // The menu's height is capped at 300dp.
            DropdownMenu(
                expanded = showAreas,
                onDismissRequest = {
                    showAreas = false
                }, modifier = Modifier
                    .width(areasMenuWidth)
                    .heightIn(max = 300.dp)
            ) {
                // If areas is empty, the menu opens with no items and can only be dismissed.
                areas.forEach {
                    // The menu is closed first, and then the chosen area is reported to
                    // onSelectArea.
                    DropdownMenuItem(
                        text = {
                            RSText(
                                text = it.name,
                                fontSize = 12.sp
                            )
                        },
                        onClick = {
                            showAreas = false
                            onSelectArea(it)
                        }
                    )
                }
            }
        }
    }
}
