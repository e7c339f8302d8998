/*
 * Point kinds with their integer codes; only campaign and gift points are listed.
 */
package com.zalsavel.user_app.utils

enum class PointType(val value: Int) {
    CampaignPoint(2),
    GiftPoint(3)  //ギフトポイント
}
