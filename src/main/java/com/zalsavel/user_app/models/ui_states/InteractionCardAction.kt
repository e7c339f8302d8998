/*
 * The two actions a card interaction can request: clearing data or submitting.
 */
package com.zalsavel.user_app.models.ui_states

enum class InteractionCardAction {
    ClearData,
    Submit,
}
