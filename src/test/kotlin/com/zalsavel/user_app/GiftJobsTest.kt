/*
 * UI tests for sending, receiving and acknowledging gift points between members. When a flow needs
 * another member to act first, memberCall drives the backend over plain HTTP: it signs in as that
 * member and sends the request with the bearer token, as that member's own app would. The app
 * under test then signs in through the UI, and each test checks both the screens and the backend's
 * balances and gift records. The starting balances used below are 2,000 for MEMBER and 100 for the
 * friend.
 */
package com.zalsavel.user_app

import android.content.Intent
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The other members the backend knows, with their passwords, for sending and receiving gifts.
 */
private const val BLACK_MEMBER = "1000000000000002"
private const val BLACK_PASSWORD = "Black#2024"
private const val FRIEND = "1000000000000004"
private const val FRIEND_PASSWORD = "Gift#2024x"

/** Plays another member's own app at the backend: signs in as [member], then sends [method] [path] with [body]. */
private fun memberCall(member: String, password: String, method: String, path: String, body: String = "{}"): JsonObject {
    // A new client on each call, so calls share no cookies or connections.
    val client = HttpClient.newHttpClient()
    // Every response body is parsed as a JSON object, so a non-JSON body throws.
    fun send(method: String, path: String, body: String, token: String?) = client.send(
        HttpRequest.newBuilder(URI("http://127.0.0.1:18080/user/api/v1/$path"))
            .header("AUTHORIZATION-CLIENT", "miyako").header("Build-Version", "2.4.5").header("Content-Type", "application/json")
            .apply { token?.let { header("Authorization", "Bearer $it") } }
            .method(method, HttpRequest.BodyPublishers.ofString(body)).build(),
        HttpResponse.BodyHandlers.ofString()
    ).body().let { JsonParser.parseString(it).asJsonObject }
    // Sign-in carries no token, and its payload's access_token authorises the real request.
    val token = send("POST", "users/sign_in", """{"membership_number":"$member","password":"$password"}""", null)
        .getAsJsonObject("payload")["access_token"].asString
    // The path is resolved under the member's own users/{number}/ prefix.
    return send(method, "users/$member/$path", body, token)
}

/** Waits until [count] nodes show [text]. */
@OptIn(ExperimentalTestApi::class)
private fun ComposeUiTest.waitForCount(text: String, count: Int) =
    waitFor("$count nodes showing \"$text\"") { onAllNodesWithText(text).fetchSemanticsNodes().size == count }

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class GiftJobsTest {
    @Test
    fun sendsGiftPointsToAFriendThenCancelsThePendingGift() = runApp { backend, activity ->
        signIn(activity)
        // MEMBER starts with 2,000 points.
        waitForText("2,000")
        clickText(activity.getString(R.string.breakdown_of_points_held))
        clickText(activity.getString(R.string.send_gift_point_now_2))
        waitForText(activity.getString(R.string.send_gift_points_hint))
        typeInto(0, FRIEND)
        clickText(activity.getString(R.string.next))
        waitForText(activity.getString(R.string.enter_gift_points_hint))
        // Zero points keeps next disabled, so a positive amount is required.
        typeInto(0, "0")
        onNodeWithText(activity.getString(R.string.next)).assertIsNotEnabled()
        replaceField(0, "300")
        clickText(activity.getString(R.string.next))
        waitForText(activity.getString(R.string.scheduled_gift_points, "300"))
        // The PIN chosen here is the one the recipient must later enter.
        typeInto(0, "4321")
        clickText(activity.getString(R.string.next_button))
        waitForText(activity.getString(R.string.give_gift_points_success_hint))
        tapText(activity.getString(R.string.contact_about_receiving_points))
        // The share step starts a chooser, and the share intent travels inside it as EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(activity.getString(R.string.given_points_message, "300 pt", "4321"), share.getStringExtra(Intent.EXTRA_TEXT))
        val sending = backend.member(MEMBER)!!.giftPointStatus.sendingGiftPoint!!
        assertEquals(listOf(FRIEND, "300", "4321"), listOf(sending.membershipNumber, sending.points.toString(), sending.pinNumber))
        // The points leave the sender while the gift is pending: 2000 - 300 = 1700.
        assertEquals(1700, backend.points(MEMBER))

        // The button text is a literal, not a resource string.
        clickText("Continue to home")
        waitForText("1,700")
        clickText(activity.getString(R.string.breakdown_of_points_held))
        clickText(activity.getString(R.string.send_gift_point_now_2))
        // With a gift pending, this screen shows that gift, with its target number formatted,
        // instead of a new form.
        waitForText(activity.getString(R.string.existed_give_gift_point_hint))
        waitForText(activity.getString(R.string.target_membership_number, "1000 - 0000 - 0000 - 0004"))
        clickText(activity.getString(R.string.cancel))
        clickText(activity.getString(R.string.yes))
        // Cancelling returns the 300 points, bringing the balance back to 2000, and clears the
        // pending gift.
        waitForText("2,000")
        assertNull(backend.member(MEMBER)!!.giftPointStatus.sendingGiftPoint)
        assertEquals(2000, backend.points(MEMBER))
    }

    @Test
    fun receivesGiftPointsWithTheirPin() = runApp { backend, activity ->
        memberCall(BLACK_MEMBER, BLACK_PASSWORD, "POST", "gift_points", """{"target_membership_number":"$FRIEND","points":500,"pin_number":"2468"}""")
        signIn(activity, FRIEND, FRIEND_PASSWORD)
        clickText(activity.getString(R.string.get_gift_from_your_friends))
        waitForText(activity.getString(R.string.receive_gift_points_hint, "佐藤"))
        waitForText(activity.getString(R.string.expected_gift_points_amount, "500"))
        // A three-digit PIN keeps next disabled.
        typeInto(0, "246")
        onNodeWithText(activity.getString(R.string.next)).assertIsNotEnabled()
        replaceField(0, "1111")
        clickText(activity.getString(R.string.next))
        // A wrong four-digit PIN shows the backend's message and does not accept the gift.
        waitForText("PINコードが正しくありません")
        replaceField(0, "2468")
        clickAndWaitForToast(activity.getString(R.string.next), activity.getString(R.string.receive_gift_points_success))
        waitForText("600")
        // The friend's 100 points plus the 500 received give 600, recorded as gift points, with
        // nothing left to accept.
        assertEquals(600, backend.points(FRIEND))
        assertEquals(500, backend.member(FRIEND)!!.userPoints.currentPointDetails.giftPoints.points)
        assertNull(backend.member(FRIEND)!!.giftPointStatus.acceptableGiftPoint)
    }

    @Test
    fun acknowledgesAcceptedAndReturnedGifts() = runApp { backend, activity ->
        for ((friend, password, points) in listOf(Triple(FRIEND, FRIEND_PASSWORD, 100), Triple(BLACK_MEMBER, BLACK_PASSWORD, 200))) {
            memberCall(MEMBER, MEMBER_PASSWORD, "POST", "gift_points", """{"target_membership_number":"$friend","points":$points,"pin_number":"1357"}""")
            // The gift id is read from the recipient's backend record, since accepting it needs
            // that id.
            val id = backend.member(friend)!!.giftPointStatus.acceptableGiftPoint!!.id
            memberCall(friend, password, "PUT", "gift_points/$id/accept", """{"pin_number":"1357"}""")
        }
        memberCall(MEMBER, MEMBER_PASSWORD, "POST", "gift_points", """{"target_membership_number":"$FRIEND","points":50,"pin_number":"1357"}""")
        // A third gift of 50 is expired at the backend, which lists it among MEMBER's returned
        // gifts.
        backend.expireGiftPoint(backend.member(MEMBER)!!.giftPointStatus.sendingGiftPoint!!.id)
        signIn(activity)
        clickText(activity.getString(R.string.gift_points_received))
        waitForText(activity.getString(R.string.sent_gift_points_amount, "200"))
        waitForText(activity.getString(R.string.sent_gift_points_amount, "100"))
        // Confirming one entry must leave one confirm button on screen and one accepted gift in
        // the backend.
        clickText(activity.getString(R.string.confirm))
        waitForCount(activity.getString(R.string.confirm), 1)
        assertEquals(1, backend.member(MEMBER)!!.giftPointStatus.acceptedGiftPoints.size)

        clickIcon(0f, 0f)
        clickText(activity.getString(R.string.gift_points_returned))
        waitForText(activity.getString(R.string.returned_gift_points_amount, "50"))
        // Confirming the one returned gift leaves no confirm buttons and an empty returned list.
        clickText(activity.getString(R.string.confirm))
        waitForCount(activity.getString(R.string.confirm), 0)
        assertTrue(backend.member(MEMBER)!!.giftPointStatus.returnedGiftPoints.isEmpty())
    }
}
