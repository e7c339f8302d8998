package com.zalsavel.user_app

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.onAllNodesWithText
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.dump(name: String) {
    val roots = onAllNodes(isRoot(), useUnmergedTree = true)
    File("/tmp/member-$name.txt").writeText((0 until roots.fetchSemanticsNodes().size).joinToString("\n=====\n") { roots[it].printToString(Int.MAX_VALUE) })
}

/** Clicks the [index]th round button along the top of the screen (Home: bell, language, menu; others: back). */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.clickTopButton(index: Int) {
    val buttons = onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
    val top = buttons.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top < 100f }.sortedBy { it.value.boundsInRoot.left }
    click(buttons[top[index].index])
}

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class MemberJobsTest {
    private fun inDays(days: Long) = LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))

    @Test
    fun explore() = runApp { _, activity ->
        signIn(activity)
        waitForText("2,000")
        clickTopButton(2)
        waitForText(activity.getString(R.string.account))
        dump("drawer")
        clickText(activity.getString(R.string.point_history))
        waitForText(activity.getString(R.string.total_point))
        dump("history")
        clickTopButton(0)
        waitForText(activity.getString(R.string.member_id_screen_title))
        clickText(activity.getString(R.string.member_id_screen_title))
        waitForText(activity.getString(R.string.learn_more_about_benefits))
        dump("memberid")
    }
}

