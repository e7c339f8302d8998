/*
 * Turns numbers and badge IDs into drawable resource names and resolves them at run time with
 * getIdentifier. The card methods return the ID when the lookup is positive and null otherwise.
 * The list methods drop any name that resolves to 0. The localize extension resolves string
 * resources the same way, through MainActivity.localizedContext.
 */
package com.zalsavel.user_app.utils

import android.annotation.SuppressLint
import android.content.Context
import com.zalsavel.user_app.MainActivity
import org.openapitools.client.models.UserBadge
import org.openapitools.client.models.UserBadgeOrganization
import org.openapitools.client.models.UserBadgeOrganizationNansei

class ResourcesHelper {

    companion object {
        @SuppressLint("DiscouragedApi")
        fun getMembershipCardImageIdMiyako(context: Context,
                                           rankImageName: Int): Int? {
                // getIdentifier returns 0 when no drawable has that name, so rank 3 looks up
                // member_card_3 and gives null if that drawable is absent.
                val resId = context.resources.getIdentifier("member_card_$rankImageName", "drawable", context.packageName)

                if (resId > 0) {
                    return resId
                }
            return null
        }

        @SuppressLint("DiscouragedApi")
        fun getMembershipCardImageIdGranvista(context: Context,
                                           rankImageName: Int,
                                           userBadgeId: Int?): Int? {
            val resId: Int
            // Ranks 1 to 3 pick a badge-specific variant and ranks 5 and 6 a second set. Rank 4,
            // rank 0 and ranks above 6 fall to the plain member_card_N name at the end.
            if (rankImageName >= 1 && rankImageName < 4) {

                // Only the KamogawaSeaWorldMember badge gets the _kamogawa_sea suffix, and
                // KobeSumaSeaWorld uses the plain name. Any other badge, or none, gets _normal, so
                // rank 2 with no badge looks up member_card_2_normal.
                if (userBadgeId != null && userBadgeId == UserBadgeOrganization.KamogawaSeaWorldMember.value) {
                    resId = context.resources.getIdentifier("member_card_${rankImageName}_kamogawa_sea", "drawable", context.packageName)
                }
                else if (userBadgeId != null && userBadgeId== UserBadgeOrganization.KobeSumaSeaWorld.value) {
                    resId = context.resources.getIdentifier("member_card_${rankImageName}", "drawable", context.packageName)
                }
                else {
                    resId = context.resources.getIdentifier("member_card_${rankImageName}_normal", "drawable", context.packageName)
                }
            }
            else if (rankImageName >= 5 && rankImageName < 7) {

                // For ranks 5 and 6, only the KamogawaSeaWorldFCGMember badge gets the
                // _kamogawa_seaworld_fcg variant; every other case uses the plain name.
                if (userBadgeId != null && userBadgeId== UserBadgeOrganization.KamogawaSeaWorldFCGMember.value) {
                    resId = context.resources.getIdentifier("member_card_${rankImageName}_kamogawa_seaworld_fcg", "drawable",
                        context.packageName)
                }
                else
                    resId = context.resources.getIdentifier("member_card_${rankImageName}", "drawable", context.packageName)
            }
            else {
                resId = context.resources.getIdentifier("member_card_${rankImageName}", "drawable", context.packageName)
            }

            if (resId > 0) {
                return resId
            }
            return null
        }

        @SuppressLint("DiscouragedApi")
        fun getMembershipCardImageIdNishitetshu(context: Context,
                                           rankImageName: Int,
                                           userBadgeId: Int?): Int? {
            val resId = context.resources.getIdentifier("member_card_$rankImageName", "drawable", context.packageName)

            if (resId > 0) {
                return resId
            }
            return null
        }

        @SuppressLint("DiscouragedApi")
        fun getMembershipCardImageIdNansei(context: Context,
                                                rankImageName: Int,
                                                userBadges: List<UserBadge>): Int? {
            var resId: Int
            // An owner badge anywhere in the list overrides the rank, so member_card_owner is
            // looked up whatever rankImageName is.
            val ownerBadge = userBadges.firstOrNull { userBadge ->
                userBadge.id == UserBadgeOrganizationNansei.Owner.value
            }

            if (ownerBadge != null) {
                resId = context.resources.getIdentifier("member_card_owner", "drawable", context.packageName)
            }
            else {
                resId = context.resources.getIdentifier("member_card_$rankImageName", "drawable", context.packageName)
            }

            if (resId > 0) {
                return resId
            }
            return null
        }

        fun getMemberBadgeImageList(context: Context, userBadges: List<UserBadge>): List<Int> {
            // Badge ID 0 is always dropped, even if member_badge_0 exists, and so are IDs with no
            // drawable. The kept results are sorted by numeric resource ID, not by the order of
            // the input badges.
            return userBadges.mapNotNull { badge ->
                var resId: Int? = context.resources.getIdentifier("member_badge_${badge.id}", "drawable", context.packageName)

                if (badge.id == 0 || resId == 0) {
                    resId = null
                }
                resId
            }.sortedBy { it }
        }

        fun getSplashScreenHotelList(context: Context, listImageNumber: List<Int>): List<Int> {
            // Keeps input order, unlike the badge list, and drops numbers with no
            // splash_screen_hotel_ drawable. Duplicate numbers give duplicate IDs.
            return listImageNumber.mapNotNull { imageNumber ->
                var resId: Int? = context.resources.getIdentifier("splash_screen_hotel_${imageNumber}", "drawable", context.packageName)

                if (resId == 0) {
                    resId = null
                }
                resId
            }
        }
    }
}

/**
 * The string resource named by this key, in the app's current language; a key with no resource is
 * returned as it is.
 */
@SuppressLint("DiscouragedApi")
fun String.localize(): String {
    val context = MainActivity.localizedContext
    // Both the lookup and getString go through localizedContext, so the text comes from that
    // context's language rather than the default one.
    val resId = context.resources.getIdentifier(this, "string", context.packageName)
    return if (resId > 0) context.getString(resId) else this
}
