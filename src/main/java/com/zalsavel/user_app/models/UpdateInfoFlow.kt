/*
 * Mutable holder pairing a start-update flag with the member information it applies to.
 */
package com.zalsavel.user_app.models

data class UpdateInfoFlow (var startUpdate: Boolean = false, var memberInformation: MemberInformation = MemberInformation())
