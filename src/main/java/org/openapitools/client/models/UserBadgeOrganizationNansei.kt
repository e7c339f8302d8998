/*
 * Pairs its single organization badge, Owner, with integer code 1.
 */
package org.openapitools.client.models

/**
 * 所属団体(ナンセイ用)
 *
 * Values: Owner
 */

enum class UserBadgeOrganizationNansei (val value: kotlin.Int) {

    Owner(1);

}
