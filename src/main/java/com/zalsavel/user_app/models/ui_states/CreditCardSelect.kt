/*
 * Marks a credit card selection as Registered, New or Init.
 */
package com.zalsavel.user_app.models.ui_states

enum class CreditCardSelect {
    Registered,
    New,
    Init,
}
