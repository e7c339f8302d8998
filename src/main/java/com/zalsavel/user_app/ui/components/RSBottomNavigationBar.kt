/*
 * Draws a white bottom navigation bar from the given items and marks as selected the item whose
 * route equals AppState.currentParentRoute. Each item's colours, label weight and label size start
 * from the item's own values. They are then overridden for the Seagaia tenant and for the
 * reservation route. A tap first stores the item's route in AppState and then navigates to it, so
 * selection follows the shared state rather than the controller.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.BottomNavigationItem
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.theme.ResortCloudUserAppTheme
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

@Composable
fun RSBottomNavigationBar(navController: NavHostController, items: List<BottomNavigationItem>) {
    // Forces left-to-right layout, so the items keep list order even under right-to-left locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {

        Box(
            modifier = Modifier.background(Color.White).padding(horizontal = 14.dp, vertical = 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            BottomNavigation(
                modifier = Modifier.height(64.dp),
                backgroundColor = Color.Transparent,
            ) {
                items.forEach { item ->
                    val selected = (item.route == AppState.currentParentRoute)
                    // These hold colour resource ids, as the Seagaia branch below assigns R.color
                    // entries to them.
                    var selectedTintColor = item.tintColor
                    var unSelectedColor = item.unSelectedColor
                    var labelWeight = FontWeight.Normal
                    var labelSize = 9.sp
                    // On Seagaia, every item except the last gets fixed colours, W700 weight and
                    // 10sp, while the last keeps its own colours and 9sp. This compares by
                    // equality, so an earlier item equal to the last one is also skipped. An empty
                    // list never reaches last(), since forEach does not run.
                    if(items.last() != item && AppState.envConfig.currentTenant  == Tenant.Seagaia){
                        selectedTintColor = R.color.normal_text
                        unSelectedColor = R.color.color_dark_grey
                        labelWeight = FontWeight.W700
                        labelSize = 10.sp
                    }

                    // Runs after the tenant branch and overrides its size: 10sp on Seagaia, 8sp
                    // otherwise, even when reservation is the last item.
                    if(item.route == NavRoute.Reservation.path)
                    {
                        labelSize = if (AppState.envConfig.currentTenant  == Tenant.Seagaia) 10.sp else 8.sp
                    }
                    RSBottomNavigationItem(
                        selected = selected,
                        label = item.title,
                        icon = item.icon,
                        selectedColor = selectedTintColor,
                        unSelectedColor = unSelectedColor,
                        fontWeight = labelWeight,
                        fontSize = labelSize,
                        onClick = {
                            AppState.currentParentRoute = item.route
                            navController.navigate(item.route) {
                                // Every route except MembershipStageDetails pops back-stack
                                // entries with popUpTo(0) before navigating.
                                // MembershipStageDetails is pushed on top and keeps the earlier
                                // entries.
                                if(item.route != NavRoute.MembershipStageDetails.path)
                                    popUpTo(0)
                            }
                        },
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun RSBottomNavigationBarPreview() {
    ResortCloudUserAppTheme {
    }
}
