package com.dorronix.bdash.mobile.analytics.view

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WrapTextViewTest {
    @Test
    fun keepsTheCallersTextAsPassedIn() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val view = WrapTextView(activity)
        view.text = "会員番号 1234"
        assertEquals("会員番号 1234", view.text.toString())
        assertEquals(9, view.length())
    }
}
