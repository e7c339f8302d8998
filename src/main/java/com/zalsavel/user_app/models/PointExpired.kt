/*
 * Pairs a point amount with its expiry, whose raw string is reachable only through dateOnly
 * formatting.
 */
package com.zalsavel.user_app.models

import com.zalsavel.user_app.utils.extentions.dateOnly

data class PointExpired(
    private val expiredAt: String,
    val points: Int
) {
    /**
     * Re-derived from expiredAt on every read; nothing is cached.
     */
    val formattedExpiredAt: String
        get() = expiredAt.dateOnly()
}
