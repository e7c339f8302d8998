/*
 * Pairs each general organization badge with a fixed integer code in value, running 1 through 5 in
 * declaration order.
 */
package org.openapitools.client.models

/**
 * 所属団体(一般)
 *
 * Values: KobeSumaSeaWorld,TomakomaiGCMember,TomakomaiGCAceMember,KamogawaSeaWorldMember,KamogawaSeaWorldFCGMember
 */

enum class UserBadgeOrganization (val value: kotlin.Int) {

    KobeSumaSeaWorld(1),

    TomakomaiGCMember(2),

    TomakomaiGCAceMember(3),

    KamogawaSeaWorldMember(4),

    KamogawaSeaWorldFCGMember(5);

}
