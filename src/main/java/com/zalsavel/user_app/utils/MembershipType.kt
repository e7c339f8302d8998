/*
 * Membership ranks, numbered 1 to 4 in declaration order.
 */
package com.zalsavel.user_app.utils

enum class MembershipType(val value: Int) {
    Member(1),
    Gold(2),
    Platinum(3),
    Black(4)
}
