/*
 * Models three actions a view can emit: showing a menu of the given `DrawerType`, or going to
 * notifications or the chat bot.
 */
package com.zalsavel.user_app.models.ui_actions

import com.zalsavel.user_app.utils.DrawerType

sealed class TopActionsViewAction {
    data class ShowMenu(val type: DrawerType) : TopActionsViewAction()
    object GotoNotification : TopActionsViewAction()
    object GotoChatBot : TopActionsViewAction()
}
