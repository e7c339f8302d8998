/*
 * Emits the membership number, or an empty string for null, to the linked-status observable.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.utils.AppState

internal suspend fun updateStatusLinkedInfo(membershipNumber: String?) {
    AppState.miyakoAndKintetsuMembershipLinkedObservable.emit(membershipNumber ?: "")
}
