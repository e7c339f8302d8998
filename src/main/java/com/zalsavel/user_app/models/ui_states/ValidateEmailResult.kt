/*
 * Possible results of an email validation, plus a Default value.
 */
package com.zalsavel.user_app.models.ui_states

enum class ValidateEmailResult {
    Default, NotMatch, InvalidFormat, Matched
}
