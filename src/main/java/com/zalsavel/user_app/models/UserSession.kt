/*
 * Bundles a user with the rank, badge, point, term and gift-point models from the generated API
 * client into one value.
 */
package com.zalsavel.user_app.models

import org.openapitools.client.models.GiftPointStatus
import org.openapitools.client.models.PresentTerm
import org.openapitools.client.models.User
import org.openapitools.client.models.UserBadge
import org.openapitools.client.models.UserNextRank
import org.openapitools.client.models.UserPoints
import org.openapitools.client.models.UserRank

/**
 * Only user and userBadges can be reassigned after construction; nextRank may be null, and badges
 * default to an empty list.
 */
data class UserSession(
    var user: User,
    val currentRank: UserRank,
    var userBadges: List<UserBadge> = emptyList(),
    val userPoints: UserPoints,
    val presentTerm: PresentTerm,
    val nextRank: UserNextRank?,
    val giftPointStatus: GiftPointStatus
)
