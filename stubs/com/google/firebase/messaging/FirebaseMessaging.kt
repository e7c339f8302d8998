// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase, not served here). There is no Firebase
// backend: the registration token is generated here once, at random, and kept for the process.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import java.security.SecureRandom
import java.util.Base64

class FirebaseMessaging private constructor() {
    private val currentToken: String by lazy {
        Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(96).also { SecureRandom().nextBytes(it) })
    }

    val token: Task<String> get() = Task(currentToken)

    companion object {
        private val processInstance by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance() = processInstance
    }
}
