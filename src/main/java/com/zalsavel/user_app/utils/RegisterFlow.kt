package com.zalsavel.user_app.utils

/**
 * There are no explicit codes, so ordinals follow declaration order.
 */
enum class RegisterFlow {
    AlreadyJoined,
    // Forgot member id.
    ForgotMembershipNumber,
    NotEnrolled
}
