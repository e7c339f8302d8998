/*
 * Smoke test: the app opens on the flow selection, which offers the membership login, and a
 * sign-in reaches home with the member's welcome.
 */
package com.zalsavel.user_app

import androidx.compose.ui.test.ExperimentalTestApi
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnTheFlowSelectionAndSignsInToHome() = runApp { _, activity ->
        waitForText(activity.getString(R.string.login_as_miyako_member))
        signIn(activity)
        waitForText(activity.getString(R.string.welcome_username, "山田"))
    }
}
