/*
 * Holds the base URLs read by Gson through snake_case keys, each empty when absent, and resolves
 * the current tenant. Both the function and the property delegate to the private flavor check, so
 * the tenant is worked out again on each access.
 */
package com.zalsavel.user_app.models

import com.google.gson.annotations.SerializedName
import com.zalsavel.user_app.utils.Tenant

data class EnvConfig(
    @SerializedName("base_url") val baseUrl: String = "",
    @SerializedName("base_url_check_in_out") val baseUrlCheckInOut: String = "",
    @SerializedName("base_url_nansei") val baseUrlNansei: String = ""
) {

    fun getCurrentTenant(): Tenant {
        // ちゃんとflavorから判断
        return getCurrentTenantFromFlavor()

    }

    val currentTenant: Tenant @JvmName("currentTenant") get() = getCurrentTenant()
    
    private fun getCurrentTenantFromFlavor(): Tenant {
        val flavor = "miyako_prod"
        // The checks run in order, so the first tenant whose string form occurs in the flavor
        // wins. No match gives Indeterminacy.
        return when {
            flavor.contains(Tenant.Miyako.toString()) -> Tenant.Miyako
            flavor.contains(Tenant.Granvista.toString()) -> Tenant.Granvista
            flavor.contains(Tenant.Seagaia.toString()) -> Tenant.Seagaia
            flavor.contains(Tenant.Nishitetsu.toString()) -> Tenant.Nishitetsu
            flavor.contains(Tenant.Nansei.toString()) -> Tenant.Nansei
            else -> Tenant.Indeterminacy
        }
    }

}
