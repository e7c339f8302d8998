/*
 * Holds two nullable, mutable strings: a Play Store URL and an error message.
 */
package org.openapitools.client.models

data class ForceUpdateData(
    var playStoreUrl: String?, var errorMessage:String?
)
