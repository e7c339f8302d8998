/*
 * Cancel callback that does nothing, for callers that require one without a cancel effect.
 */
package com.zalsavel.user_app.ui.screens.home

internal object NoOpAnniversaryCancelAction : () -> Unit {
    override fun invoke() {
    }
}
