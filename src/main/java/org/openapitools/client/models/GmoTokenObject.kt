/*
 * Plain mutable class, compared by identity; token is a string array.
 */
package org.openapitools.client.models

class GmoTokenObject(
    var token: Array<String>,
    var toBeExpiredAt: String,
    var maskedCardNo: String,
    var isSecurityCodeSet: Boolean,
)
