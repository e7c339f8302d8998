/*
 * Bundles three boolean flags for the home screen, each false unless set, with a constant key
 * string for passing them.
 */
package com.zalsavel.user_app.models

data class HomeArguments(
    val shouldShowNoticeAfterLinkedKintetsuWithMiyakoAccount: Boolean = false,
    val shouldShowNoticeFirstTimeLoginWithKintetsu: Boolean = false,
    val shouldOpenFavoriteScreen: Boolean = false,
) {
    companion object {
        const val HOME_ARGUMENTS = "homeArguments"
    }
}
