package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_actions.TopActionsViewAction
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.DrawerType
import com.zalsavel.user_app.utils.Tenant

// ========================================================================
// 🔝 Composable: Top Action Buttons View (Notification, Language, Menu)
// ========================================================================
@Composable
fun BoxScope.RSTopActionsView(
    currentRoute: String, onAction: (TopActionsViewAction) -> Unit
) {
    var showBadge by remember { mutableStateOf(value = false) }

    LaunchedEffect(Unit) { AppState.showUnReadNotifyBadgeObservable.collect { showBadge = it } }

    Row(
        modifier = Modifier
            .align(alignment = Alignment.TopEnd)
            .padding(all = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Notification icon
        if (currentRoute != NavRoute.FlowSelection.path) {
            Box(contentAlignment = Alignment.TopStart) {
                RSRoundedButtonIcon(
                    painter = painterResource(id = R.drawable.notification_ic),
                    onClick = {
                        onAction(TopActionsViewAction.GotoNotification)
                    })

                if (showBadge) {
                    Box(
                        modifier = Modifier
                            .width(width = 20.dp)
                            .height(height = 20.dp)
                            .background(
                                color = colorResource(R.color.color_FF0000),
                                shape = CircleShape
                            )
                            .align(alignment = Alignment.TopEnd)
                    )
                }
            }
        }

        // Language icon
        when (AppState.envConfig.currentTenant) {
            Tenant.Miyako, Tenant.Granvista, Tenant.Nansei, Tenant.Nishitetsu -> {
                RSRoundedButtonIcon(
                    painter = painterResource(id = R.drawable.change_language_ic),
                    onClick = {
                        onAction(TopActionsViewAction.ShowMenu(type = DrawerType.Language))
                    })
            }

            Tenant.Seagaia -> {
                if (currentRoute != NavRoute.CheckInAndCheckOut.path) {
                    RSRoundedButtonIcon(
                        painter = painterResource(id = R.drawable.change_language_ic),
                        onClick = {
                            onAction(
                                TopActionsViewAction.ShowMenu(
                                    type = DrawerType.Language
                                )
                            )
                        })
                }
            }

            else -> {}
        }

        // Menu icon
        when (AppState.envConfig.currentTenant) {
            Tenant.Miyako, Tenant.Granvista, Tenant.Nansei, Tenant.Nishitetsu -> {
                if (currentRoute != NavRoute.FlowSelection.path) {
                    RSRoundedButtonIcon(
                        painter = painterResource(id = R.drawable.hamberger_menu_ic),
                        onClick = {
                            onAction(
                                TopActionsViewAction.ShowMenu(
                                    type = DrawerType.Menu
                                )
                            )
                        })
                }
            }

            Tenant.Seagaia -> {
                RSRoundedButtonIcon(
                    painter = painterResource(id = R.drawable.hamberger_menu_ic),
                    onClick = { onAction(TopActionsViewAction.ShowMenu(type = DrawerType.Menu)) })
            }

            else -> {}
        }
    }
}
