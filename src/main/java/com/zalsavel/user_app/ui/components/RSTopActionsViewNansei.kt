/*
 * Draws a row of round icon buttons in the top-end corner of the enclosing Box. Each tap becomes a
 * TopActionsViewAction passed to onAction. Two flows from AppState are collected into local state,
 * so the notification button and its red unread dot appear and disappear as those flows emit. On
 * the FlowSelection route only the language button is shown, and the chat, notification and menu
 * buttons are hidden.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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

/**
 * The BoxScope receiver is required because the row uses align(Alignment.TopEnd), which exists
 * only inside a Box's content.
 */
@Composable
fun BoxScope.RSTopActionsViewNansei(
    currentRoute: String,
    onAction: (TopActionsViewAction) -> Unit
) {
    val infoPress: () -> Unit = {
        onAction(TopActionsViewAction.GotoNotification)
    }
    // Starts false, so the dot stays hidden until the flow first emits true.
    val unReadNotifyBadge = remember { mutableStateOf(false) }
    // Keyed on Unit, so collection starts once when this enters composition and is cancelled when
    // it leaves. Route changes do not restart it.
    LaunchedEffect(Unit) {
        AppState.showUnReadNotifyBadgeObservable.collect {
            unReadNotifyBadge.value = it
        }
    }
    // Defaults to false, so the notification button is absent until the flow emits true.
    val showNotificationIcon = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        AppState.showNotificationIconObservable.collect {
            showNotificationIcon.value = it
        }
    }
    Row(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(14.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // For example, when currentRoute equals FlowSelection.path, this check and the two below
        // all skip, leaving only the language button.
        if (currentRoute != NavRoute.FlowSelection.path) {
            RSRoundedButtonIcon(
                painter = painterResource(R.drawable.ic_chat),
                modifier = Modifier.size(20.dp), onClick = {
                    onAction(TopActionsViewAction.GotoChatBot)
                }
            )
        }
        if (currentRoute != NavRoute.FlowSelection.path) {
            if (showNotificationIcon.value) {
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    RSRoundedButtonIcon(
                        painter = painterResource(R.drawable.notification_ic),
                        onClick = infoPress
                    )
                    // Drawn after the button in the same Box, so the 20dp dot paints over the
                    // button's top-end corner.
                    if (unReadNotifyBadge.value) {
                        Box(
                            modifier = Modifier
                                .width(20.dp)
                                .height(20.dp)
                                .background(colorResource(R.color.color_FF0000), CircleShape)
                                .align(Alignment.TopEnd)
                        )
                    }
                }
            }
        }
        // Not gated by route, so the language drawer can be opened from every route.
        RSRoundedButtonIcon(
            painter = painterResource(R.drawable.change_language_ic),
            onClick = {
                onAction(TopActionsViewAction.ShowMenu(DrawerType.Language))
            }
        )
        if (currentRoute != NavRoute.FlowSelection.path) {
            RSRoundedButtonIcon(
                painter = painterResource(R.drawable.hamberger_menu_ic),
                onClick = {
                    onAction(TopActionsViewAction.ShowMenu(DrawerType.Menu))
                }
            )
        }
    }
}
