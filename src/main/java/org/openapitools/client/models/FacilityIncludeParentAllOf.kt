/*
 * Carries an optional parent facility, which Gson maps from the JSON "parent" key.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FacilityIncludeParentAllOf (
    @SerializedName("parent")
        val parent: ParentFacility?
) : Serializable {
    companion object {
        /**
         * Fixed version number used by Java serialization.
         */
        private const val serialVersionUID: Long = 123
    }
}
