/*
 * Lists the two splash-click actions: moving to home or to flow selection.
 */
package com.zalsavel.user_app.utils

enum class ClickOnSplashAction {
    MoveToHome,
    MoveToFlowSelection
}
