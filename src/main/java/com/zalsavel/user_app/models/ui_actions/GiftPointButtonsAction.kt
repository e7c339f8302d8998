/*
 * Closed set of three payload-free gift point button events, each a singleton object.
 */
package com.zalsavel.user_app.models.ui_actions

sealed class GiftPointButtonsAction {
    object OnGotGiftPoints: GiftPointButtonsAction()
    object OnGiftPointsAccepted: GiftPointButtonsAction()
    object OnGiftPointsReturned: GiftPointButtonsAction()
}
