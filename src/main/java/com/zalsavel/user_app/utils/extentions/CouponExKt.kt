/*
 * Turns literal backslash-n sequences in a coupon description into the system line separator. If
 * that property is unset, the text is returned unchanged.
 */
package com.zalsavel.user_app.utils.extentions

import org.openapitools.client.models.Coupon

val Coupon.formattedDescription: String get() {
    val formattedDescription = System.getProperty(SYSTEM_LINE_SEPARATOR_NAME)
        ?.let {
            description.replace(
                NEW_LINE_CHARACTER_FORMAT,
                it
            )
        }
        ?: description
    return formattedDescription
}

private const val SYSTEM_LINE_SEPARATOR_NAME = "line.separator"
/**
 * This is the two characters backslash and n, not a newline character.
 */
private const val NEW_LINE_CHARACTER_FORMAT = "\\n"
