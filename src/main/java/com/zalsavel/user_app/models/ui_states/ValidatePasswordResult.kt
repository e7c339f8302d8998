/*
 * Possible results of a password validation, plus a Default value.
 */
package com.zalsavel.user_app.models.ui_states

enum class ValidatePasswordResult {
    Default, NotMatch, InvalidFormat, Matched
}
