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


@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class FrameTimeProbe {
    @Test
    fun probe() = runApp { backend, activity ->
        LoginState.removeInstance()
        val test = this
        Thread {
            var n = 0
            while (true) {
                Thread.sleep(5000)
                val t0 = System.nanoTime()
                javax.swing.SwingUtilities.invokeAndWait { }
                val ms = (System.nanoTime() - t0) / 1_000_000
                println("[probe] EDT latency $ms ms, clock ${test.mainClock.currentTime}")
                if (++n % 4 == 0) runCatching { test.dump("watch$n") }
            }
        }.apply { isDaemon = true }.start()
        memberCall(BLACK_MEMBER, BLACK_PASSWORD, "POST", "gift_points", """{"target_membership_number":"$FRIEND","points":500,"pin_number":"2468"}""")
        signIn(activity, FRIEND, FRIEND_PASSWORD)
        println("[probe] signed in")
        clickText(activity.getString(R.string.get_gift_from_your_friends))
        println("[probe] receive screen")
        waitForText(activity.getString(R.string.receive_gift_points_hint, "佐藤"))
        typeInto(0, "2468")
        clickText(activity.getString(R.string.next))
        println("[probe] clicked next")
        waitForText(activity.getString(R.string.receive_gift_points_success))
        println("[probe] toast")
        waitForText("600")
        println("[probe] 600")
    }
}
