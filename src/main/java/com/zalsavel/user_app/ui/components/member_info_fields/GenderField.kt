/*
 * Renders a gender picker made of a title, a text field showing the selected gender's label (or a
 * placeholder) and a dropdown menu that lists every Gender entry. A transparent 50 dp box laid
 * over the bottom of the component opens the menu when tapped. Picking an item reports it through
 * onGenderChange and closes the menu. The selection is not stored here, so the caller must pass
 * the new value back in as gender. The widths of the field and the arrow icon are measured during
 * layout into remembered state, which sizes the menu when it toggles.
 */
package com.zalsavel.user_app.ui.components.member_info_fields

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSMemberInfoTextField
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.theme.notoSanJpBold
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.Tenant

@Composable
fun GenderField(
    gender: Gender?,
    onGenderChange: (Gender) -> Unit,
    titleStyle: RSTextStyle = RSTextStyle.Primary,
    spaceBetweenRTitleAndTextFields: Dp = 14.dp,
    trailingIconColor: Color = colorResource(R.color.primary),
) {
    val density = LocalDensity.current
    // The arrow icon is composed only when the tenant is not Seagaia. Otherwise requiredIcon stays
    // at 0.dp and the menu is only 6 dp narrower than the field.
    val currentTenant = AppState.envConfig.currentTenant

    // Set to true by the overlay and set back to false on dismiss or on an item click. It is also
    // the key that recomputes dropdownMenuWidth.
    var expandedGenderMenu by remember { mutableStateOf(false) }

    // Width of the text field in dp, written on every layout pass. It stays 0.dp until the first
    // one.
    var genderField by remember {
        mutableStateOf(0.dp)
    }

    var requiredIcon by remember {
        mutableStateOf(0.dp)
    }

    // Menu width: field width minus the trailing icon and its spacing, recalculated when the menu toggles
    val dropdownMenuWidth by remember(expandedGenderMenu) {
        // The value is recomputed only when expandedGenderMenu changes, from whatever widths have
        // been measured by then. For example, a 300 dp field with a 24 dp icon gives 300 - (24 +
        // 6) = 270 dp.
        mutableStateOf(genderField - (requiredIcon + 6.dp))
    }
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            RSText(
                text = stringResource(R.string.gender),
                modifier = Modifier.align(Alignment.Start),
                style = titleStyle
            )
            Spacer(modifier = Modifier.height(spaceBetweenRTitleAndTextFields))
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Shows the selected gender's nameRes, or select_placeholder when gender is null.
                RSMemberInfoTextField(
                    value = stringResource(gender?.nameRes ?: R.string.select_placeholder),
                    modifier = Modifier.onGloballyPositioned {
                        // onGloballyPositioned reports pixels, so the width is converted with the
                        // current density because Modifier.width takes Dp.
                        genderField = with(density) {
                            it.size.width.toDp()
                        }
                    },
                    trailingIcon = {
                        if (currentTenant != Tenant.Seagaia) {
                            Icon(
                                painter = painterResource(R.drawable.arrow_down_ic),
                                contentDescription = null,
                                modifier = Modifier.onGloballyPositioned {
                                    // Measured only while the icon is composed, so it keeps its
                                    // last value (initially 0.dp) when the icon is absent.
                                    requiredIcon = with(density) {
                                        it.size.width.toDp()
                                    }
                                },
                                tint = trailingIconColor
                            )
                        }
                    },
                    textStyle = if (gender == null) TextStyle(
                        colorResource(R.color.placeholder),
                        fontSize = 14.sp,
                        fontFamily = notoSanJpBold
                    ) else null,
                )
                // Items follow Gender.values() declaration order. A click reports the entry first
                // and then closes the menu.
                DropdownMenu(expanded = expandedGenderMenu,
                    onDismissRequest = { expandedGenderMenu = false },
                    modifier = Modifier.width(dropdownMenuWidth),
                    content = {
                        Gender.values().forEach { gEntry ->
                            DropdownMenuItem(
                                onClick = {
                                    onGenderChange(gEntry)
                                    expandedGenderMenu = false
                                },
                                modifier = Modifier.fillMaxWidth(),
                            ) {
                                RSText(
                                    text = stringResource(gEntry.nameRes),
                                    modifier = Modifier.fillMaxWidth(),
                                    style = titleStyle,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    })
            }
        }
        // Invisible overlay over the field that opens the menu on tap
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .align(Alignment.BottomCenter)
                .clickable {
                    // Declared after the Column inside the same Box, so this box is drawn on top
                    // and receives taps over the bottom 50 dp of the component.
                    expandedGenderMenu = true
                }
        )
    }
}
