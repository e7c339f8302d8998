package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Values: _200x
 */

enum class MaintenanceErrorCode(val value: String) {

    /**
     * SerializedName makes Gson read and write "200X" instead of the constant name.
     */
    @SerializedName(value = "200X") _200x("200X");

    /**
     * Override [toString()] to avoid using the enum variable name as the value, and instead use
     * the actual value defined in the API spec file.
     *
     * This solves a problem when the variable name and its value are different, and ensures that
     * the client sends the correct enum values to the server always.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is MaintenanceErrorCode) "$data" else null

        /**
         * Returns a valid [MaintenanceErrorCode] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): MaintenanceErrorCode? = data?.let {
          // Lowercasing both sides lets "200x" and "200X" decode alike.
          val normalizedData = "$it".lowercase()
          // A MaintenanceErrorCode passed in matches directly; null or unmatched input gives null.
          values().firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
