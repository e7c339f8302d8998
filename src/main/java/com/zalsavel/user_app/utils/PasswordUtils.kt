/*
 * Checks a new password against its confirmation and reports the first failure found, or Matched.
 */
package com.zalsavel.user_app.utils

import com.zalsavel.user_app.models.ui_states.ValidatePasswordResult
import com.zalsavel.user_app.utils.extentions.isCorrectPasswordFormat

class PasswordUtils {
    companion object {
        fun validatePassword(
            newPassword: String,
            passwordConfirmation: String,
            checkPasswordFormat: Boolean = true
        ): ValidatePasswordResult {
            // Format is checked first, so a badly formed password reports InvalidFormat even when
            // the two entries also differ. Passing false skips the format rule, so only equality
            // is tested.
            if (checkPasswordFormat && !newPassword.isCorrectPasswordFormat()) {
                return ValidatePasswordResult.InvalidFormat
            }
            if (newPassword != passwordConfirmation) {
                return ValidatePasswordResult.NotMatch
            }
            return ValidatePasswordResult.Matched
        }
    }
}
