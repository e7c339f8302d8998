/*
 * Picks a user's expiring points of one type, matched by value, as PointExpired entries, with a
 * missing expiry becoming an empty string.
 */
package com.zalsavel.user_app.utils.extentions

import com.zalsavel.user_app.models.PointExpired
import com.zalsavel.user_app.utils.PointType
import org.openapitools.client.models.UserPoints

fun UserPoints.getPointExpiredList(pointType: PointType) = this.expirationList
    .filter { it.pointType.value == pointType.value }
    .map { PointExpired(it.expiredAt ?: "", it.points) }
