/*
 * Shows a read-only selector field for point-exchange options, with a dropdown list under it. A
 * transparent box over the field's bottom 50dp toggles the local open flag. The text field reports
 * its measured width, which sizes the menu to match. Picking an option hands it to onAction and
 * closes the menu, and an empty option list shows a single notice instead of items.
 */
package com.zalsavel.user_app.ui.screens.digital_gift_exchange.component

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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField
import org.openapitools.client.models.SelectablePointOption

@Composable
fun SelectPointExchange(initPrefectureName: String,
                        selectablePointOptions: List<SelectablePointOption>,
                        onAction: (SelectablePointOption) -> Unit,
                        isShowDisableBackground: Boolean = true) {
    // Density is needed to turn the pixel sizes from layout callbacks into dp.
    val density = LocalDensity.current
    // Starts at 0.dp until the first layout pass measures the field, so the menu width is only
    // correct after the field has been placed.
    var prefectureFieldWidth by remember { mutableStateOf(0.dp) }
    var requiredIconWidth by remember { mutableStateOf(0.dp) }
    var showSelectablePointOptions by remember { mutableStateOf(false) }
    // Because it reads prefectureFieldWidth, a state value, the derived width follows later
    // measurements too, not just changes of the open flag.
    val dropDownWidth by remember(showSelectablePointOptions) {
        derivedStateOf {
            prefectureFieldWidth
        }
    }

    Box(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            RSTextField(initPrefectureName,
                "", {},
                Modifier.onGloballyPositioned {
                    // The width arrives in pixels, for example 720 px at density 2.0, which
                    // becomes 360.dp for the menu.
                    prefectureFieldWidth = with(density) { it.size.width.toDp() }
                },
                trailingIcon = {
                    Icon(
                        painter = painterResource(R.drawable.arrow_down_ic),
                        contentDescription = null,
                        modifier = Modifier.onGloballyPositioned {
                            requiredIconWidth = with(density) { it.size.width.toDp() }
                        }, tint = colorResource(R.color.primary)
                    )
                }, isShowDisableBackground = isShowDisableBackground)

            // The fixed 200dp height applies even when there are few options or only the empty
            // notice.
            DropdownMenu(
                expanded = showSelectablePointOptions,
                onDismissRequest = { showSelectablePointOptions = false },
                modifier = Modifier
                    .width(dropDownWidth)
                    .height(200.dp),
            ) {
                // With no options, the open menu still shows and holds only a centred notice, with
                // no item that can call onAction.
                if (selectablePointOptions.isEmpty()) {
                    RSText(
                        stringResource(R.string.no_points_available_for_exchange),
                        Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                } else {
                    selectablePointOptions.forEach {
                        // The option is passed to onAction before the menu is closed, so each
                        // click reports exactly one option.
                        DropdownMenuItem(onClick = {
                            onAction(it)
                            showSelectablePointOptions = false
                        }, modifier = Modifier.fillMaxWidth()) {
                            // usePoints and exchangedPoints fill the string resource's format
                            // arguments in that order.
                            RSText(
                                stringResource(R.string.selectable_point_option_text_item, it.usePoints, it.exchangedPoints),
                                Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }

        // Transparent overlay over the text field that toggles the dropdown
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .align(Alignment.BottomCenter)
                .clickable {
                    // The open flag is toggled rather than set, so tapping the field while the
                    // menu is open closes it.
                    showSelectablePointOptions = !showSelectablePointOptions
                })
    }
}
