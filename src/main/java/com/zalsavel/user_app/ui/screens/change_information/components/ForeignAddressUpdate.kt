/*
 * Builds the foreign-address input callback: each call overwrites the shared state with the new
 * text, unchanged and unvalidated.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

@Suppress("ObjectLiteralToLambda")
internal fun ForeignAddressUpdate(foreignAddress: MutableState<String>): (String) -> Unit =
    object : (String) -> Unit {
        override fun invoke(newForeignAddress: String) {
            foreignAddress.value = newForeignAddress
        }
    }
