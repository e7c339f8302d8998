// Stand-in for the member API backend: the server behind base_url of assets/env_config/prod.json that
// services/ApiService.kt calls. It serves the calls of the Miyako jobs from in-memory state seeded from
// stubs/backend/seed.json (file system, relative to the working directory; -Dbackend.seed=<path> overrides it),
// "mails" each verification code to its console (lastCode reads it) and plays the Kintetsu ID provider's part
// through issueKintetsuCode. It runs on the JDK's own HTTP server: okhttp's MockWebServer 4.x extends a JUnit
// class that the main class path does not hold.
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.openapitools.client.models.*
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

private val GSON = GsonBuilder().disableHtmlEscaping().create()
/**
 * Every time kept in state or sent in a response has this zero-padded, year-first shape, so plain
 * string comparison orders times correctly. liveLots, couponFor, listCampaigns, visibleNotices and
 * pointHistories all compare these strings rather than parsed times.
 */
private val TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
/**
 * This is local wall-clock time with no zone. Every expiry check reads it afresh, so moving a
 * stored time one second into the past (expireToken, expireGiftPoint) takes effect at the next
 * request.
 */
private fun now() = LocalDateTime.now()
private fun fmt(time: LocalDateTime) = time.format(TIME)
/**
 * Keeps the request's value unless it is null. merge uses this so that a field left out of an
 * update keeps the stored value.
 */
private fun <T> nz(value: T?, default: T): T = value ?: default
/**
 * Null text gives an empty string, so comparisons of absent fields see "" rather than failing.
 */
private fun digits(text: String?) = text.orEmpty().filter { it.isDigit() }
/**
 * Only a value with exactly eight digits is rewritten, for example "12345678" becomes
 * "1234/56/78". Anything else comes back unchanged: "12-3-4" has four digits and is returned as
 * "12-3-4".
 */
private fun slashed(date: String) = digits(date).let { if (it.length == 8) "${it.take(4)}/${it.substring(4, 6)}/${it.takeLast(2)}" else date }
/**
 * These aliases shorten generated model names that the seed classes and the benefit-month and
 * campaign code use repeatedly.
 */
typealias BenefitMonth = UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200ResponsePayloadSpecifiedBenefitMonth
typealias SpecifiableMonth = UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayloadSpecifiableBenefitMonthsInner
typealias CampaignPeriod = UserApiV1UsersMembershipNumberPointsGrantCalculatePost201ResponsePayloadAddedPointsIncludesCampaignPointsCampaignPeriod

// Seed file shapes. Every constructor parameter has a default, so Gson keeps the defaults for absent keys.
class Settings(
    @SerializedName("minimum_build_version") var minimumBuildVersion: String = "1.0.0",
    @SerializedName("force_update_url") val forceUpdateUrl: String = "",
    @SerializedName("access_token_minutes") val accessTokenMinutes: Long = 60,
    @SerializedName("refresh_token_days") val refreshTokenDays: Long = 30,
    @SerializedName("gift_valid_days") val giftValidDays: Long = 7,
    @SerializedName("gift_points_valid_days") val giftPointsValidDays: Long = 365,
    @SerializedName("page_size") val pageSize: Int = 10,
)

/** Points of one type that expire together. */
class Lot(
    @SerializedName("point_type") val type: Int = 1,
    @SerializedName("points") var points: Int = 0,
    @SerializedName("expires_in_days") val days: Long = 365,
    @SerializedName("expired_at") var expiredAt: String = "",
)

/**
 * A member as the seed gives it: password, rank, term totals, point lots, badges, benefit month
 * and favourites. The body holds what requests change at run time. Members are keyed by mn in
 * Backend.members.
 */
class Member(
    @SerializedName("password") var password: String = "",
    @SerializedName("password_expired") var passwordExpired: Boolean = false,
    @SerializedName("rank_id") var rankId: Int = 1,
    @SerializedName("present_term") var presentTerm: PresentTerm = PresentTerm(0, 0, 0),
    @SerializedName("points") val lots: MutableList<Lot> = mutableListOf(),
    @SerializedName("badges") val badges: List<UserBadge> = emptyList(),
    @SerializedName("benefit_month") var benefitMonth: BenefitMonth? = null,
    @SerializedName("favorites") val favorites: MutableSet<Int> = mutableSetOf(),
) {
    /**
     * Gson fills this from the seed's "user" key. register and kintetsuToken assign it right after
     * Member(). Reading mn before it is set throws UninitializedPropertyAccessException.
     */
    @SerializedName("user") lateinit var user: User
    /**
     * Point history, newest first; log keeps that order on each insert.
     */
    val histories = mutableListOf<PointHistory>()
    /**
     * Notice ids that informations marked as read; the unread_status route checks visible notices
     * against this set.
     */
    val readNotices = mutableSetOf<Int>()
    /**
     * Coupon code → one entry per use, holding the numberOfUsers sent (possibly null). The list's
     * size is the used count that couponFor compares with usageLimit.
     */
    val couponUses = mutableMapOf<String, MutableList<Int?>>()
    /**
     * The last FCM token request body, replaced on each post and read back by the fcmToken hook.
     */
    var fcm: UserApiV1UsersMembershipNumberFcmTokenPostRequest? = null
    /**
     * Created on the first tripla settings call and returned unchanged afterwards.
     */
    var triplaAccessKey: String? = null
    var triplaSsoToken: String? = null
    /**
     * Set by requestEmailChange and cleared by verifyEmailChange. A second request replaces it, so
     * only the latest address can be verified.
     */
    var pendingEmail: String? = null
    /**
     * The membership number used as the key of Backend.members, of tokens and of gifts.
     */
    val mn get() = user.membershipNumber
}

/**
 * A profile held by the external ID provider, keyed by uid. issueKintetsuCode creates or edits it;
 * kintetsuToken, kintetsuLinkage and kintetsuUpdate read it.
 */
class KintetsuProfile(
    val uid: String = "", var email: String = "",
    @SerializedName("last_name") var lastName: String = "", @SerializedName("first_name") var firstName: String = "",
)

/**
 * Seed coupon whose validity is given in days from today. init rebuilds the period and the
 * facility list, so start_days 0 and end_days 30 mean from today's start to the end of the 30th
 * day from now.
 */
class CouponDef(val coupon: Coupon? = null, @SerializedName("start_days") val startDays: Long = 0,
    @SerializedName("end_days") val endDays: Long = 30, @SerializedName("facility_ids") val facilityIds: List<Int> = emptyList())
/**
 * Same day-relative scheme as CouponDef. init also sets updatedAt to the period start and
 * expiredAt to the period end.
 */
class CampaignDef(val campaign: Campaign? = null, @SerializedName("start_days") val startDays: Long = 0,
    @SerializedName("end_days") val endDays: Long = 30, @SerializedName("facility_ids") val facilityIds: List<Int> = emptyList())
/**
 * A notice published days_ago days before the backend was constructed.
 */
class NoticeDef(val notice: Information? = null, @SerializedName("days_ago") val daysAgo: Long = 0)

/**
 * Root of the seed JSON. Each list defaults to empty, so a seed may leave any section out.
 */
class Seed(
    val settings: Settings = Settings(),
    val ranks: List<UserRank> = emptyList(),
    val members: List<Member> = emptyList(),
    @SerializedName("kintetsu_ids") val kintetsuIds: List<KintetsuProfile> = emptyList(),
    val areas: List<Area> = emptyList(),
    val facilities: List<Facility> = emptyList(),
    val coupons: List<CouponDef> = emptyList(),
    val campaigns: List<CampaignDef> = emptyList(),
    val notices: List<NoticeDef> = emptyList(),
    val prefectures: List<Prefecture> = emptyList(),
    @SerializedName("postal_codes") val postalCodes: Map<String, UserApiV1PostalcodeGet200ResponsePayloadAddress> = emptyMap(),
)

/**
 * One issued token, either an access or a refresh token. mn is var because verifyLinkWithMiyako
 * repoints tokens to another member; expiresAt is var so expireToken can move it.
 */
private class Tok(var mn: String, val refresh: Boolean, var expiresAt: LocalDateTime)
/**
 * A pending or finished transfer of points. taken holds the sender's type-1 lots as they were
 * split off, with their own expiries, so refund restores the same expiries.
 */
private class Gift(val id: Int, val from: String, val to: String, val points: Int, val pin: String,
    var expiredAt: LocalDateTime, val taken: List<Lot>) {
    // Only "sending" gifts block a new gift from the same sender or to the same recipient, and
    // only they are listed as acceptable or as sending.
    var status = "sending" // then accepted, returned (expired) or cancelled
    // Formatted time at which the gift left "sending"; it is empty until then.
    var doneAt = ""
    // Set by the confirm route. giftStatus keeps listing accepted and returned gifts until the
    // sender confirms them.
    var confirmed = false
}
/**
 * Thrown by checks and handlers. serve turns it into the error envelope with this HTTP status. url
 * fills destination_url, which only the build-version check supplies.
 */
private class Fail(val status: Int, val code: String, message: String, val url: String? = null) : Exception(message)
/**
 * One request as a handler sees it: regex groups of the path, the decoded query, the parsed JSON
 * body, and the signed-in member. The member is null on PUBLIC routes and may be null on OPTIONAL
 * ones.
 */
private class Call(val groups: List<String>, val query: Map<String, String>, val body: JsonObject, val member: Member?) {
    /**
     * Only MEMBER routes use this. dispatch has already rejected them without a member, so the !!
     * does not fail there.
     */
    val me get() = member!!
    /**
     * Maps the whole JSON body onto a generated request model. Fields the body lacks stay at
     * whatever the model gives them.
     */
    fun <T> body(type: Class<T>): T = GSON.fromJson(body, type)
    /**
     * An absent key and a JSON null both give null. A number is read as its text, while an object
     * or array throws, which serve answers with the generic 400.
     */
    fun str(key: String): String? = body[key]?.takeIf { !it.isJsonNull }?.asString
}
/**
 * PUBLIC handlers receive no member even when a valid token is sent. OPTIONAL handlers receive the
 * member if the token is valid and null otherwise. MEMBER routes refuse the request without a
 * valid access token.
 */
private const val PUBLIC = 0
private const val OPTIONAL = 1
private const val MEMBER = 2
/**
 * path is a regex fragment below /user/api/v1/; status is the HTTP status of a successful answer;
 * handle returns the payload to wrap.
 */
private class Route(val method: String, path: String, val auth: Int, val status: Int, val handle: (Call) -> Any?) {
    /**
     * dispatch matches the whole path against this regex, so "users" does not match "users/123". A
     * trailing slash is allowed. The fragment's capture groups become Call.groups.
     */
    val regex = Regex("/user/api/v1/$path/?")
    /**
     * Marks routes whose first path group is a membership number. dispatch requires that group to
     * equal the caller's own number.
     */
    val own = path.startsWith("users/(\\d+)")
}

/**
 * Reads and parses the seed file when constructed. A missing file or malformed JSON throws here,
 * before any route exists.
 */
class Backend(seedFile: String = System.getProperty("backend.seed") ?: "stubs/backend/seed.json") {
    private val seed = GSON.fromJson(File(seedFile).readText(), Seed::class.java)
    /**
     * The same object as seed.settings. The minimumBuildVersion hook writes into it, and dispatch
     * reads it on every request.
     */
    private val settings = seed.settings
    private val random = SecureRandom()
    /**
     * Insertion-ordered: seeded members first, then registrations in order. Lookups by e-mail or
     * uid scan values in that order.
     */
    private val members = linkedMapOf<String, Member>()
    /**
     * The request body each withdrawn member sent, kept after the member is removed so the
     * withdrawal hook can read it.
     */
    private val withdrawn = mutableMapOf<String, UserApiV1UsersMembershipNumberDeleteRequest1>()
    /**
     * Random hex → token record. Only refresh removes a single entry and only withdraw removes a
     * member's entries, so older access tokens stay usable until they expire.
     */
    private val tokens = mutableMapOf<String, Tok>()
    private val codes = mutableMapOf<String, String>() // "purpose|key" -> verification code
    private val mailbox = mutableMapOf<String, String>() // e-mail address or membership number -> last code sent
    private val passwordResetTokens = mutableMapOf<String, String>() // token -> membership number
    private val registerTokens = mutableMapOf<String, String>() // token -> e-mail address
    private val linkRequests = mutableMapOf<String, String>() // Miyako membership number -> requesting Kintetsu member
    /**
     * When two seed profiles share a uid, associateBy keeps the later one.
     */
    private val kintetsuProfiles = seed.kintetsuIds.associateBy { it.uid }.toMutableMap()
    private val kintetsuCodes = mutableMapOf<String, String>() // authorization code -> Kintetsu uid
    /**
     * Every gift in creation order. Gifts are never removed; status alone tells them apart.
     */
    private val gifts = mutableListOf<Gift>()
    private val coupons: List<Coupon>
    private val campaigns: List<Campaign>
    private val notices: List<Information>
    /**
     * Floor for new membership numbers: each new member takes lastNumber + 1. Seeded numbers raise
     * it in init, so if the largest seeded number is 1000000000000005, the next member gets
     * 1000000000000006.
     */
    private var lastNumber = 1000000000000000L
    /**
     * One counter shared by gift ids and history ids, so the two never collide.
     */
    private var seq = 0
    /**
     * Null until start; shutdown sets it back to null.
     */
    private var server: HttpServer? = null

    /**
     * Runs after the fields above and before routes. It registers the seeded members and turns
     * every day-relative seed value into a concrete time measured from today.
     */
    init {
        fun dayStart(days: Long) = LocalDate.now().plusDays(days).atStartOfDay()
        fun dayEnd(days: Long) = LocalDate.now().plusDays(days).atTime(23, 59, 59)
        // Facilities whose id appears in the list. Ids that no facility has are dropped.
        fun facilities(ids: List<Int>) = seed.facilities.filter { it.id in ids }
        seed.members.forEachIndexed { index, member ->
            members[member.mn] = member
            // A membership number that is not numeric counts as 0, so it never raises the floor.
            lastNumber = maxOf(lastNumber, member.mn.toLongOrNull() ?: 0)
            // A lot with no expiredAt expires at the end of the day that lies its days from today.
            // Each lot also gets a history entry dated 20 × index + 1 days ago: the first member's
            // entries are 1 day old, the third member's 41 days old.
            member.lots.forEach { lot ->
                if (lot.expiredAt.isEmpty()) lot.expiredAt = fmt(dayEnd(lot.days))
                log(member, lot.type, lot.points, PointHistory.ReasonKind._1, "ポイント付与", lot.expiredAt, now().minusDays(20L * index + 1))
            }
        }
        // Each coupon keeps its seeded fields but gets a validity period and parent facilities
        // built from the def. A def without a coupon throws at construction.
        coupons = seed.coupons.map { def ->
            def.coupon!!.copy(validityPeriod = CouponValidityPeriod(fmt(dayStart(def.startDays)), fmt(dayEnd(def.endDays))),
                parentFacilities = facilities(def.facilityIds).map { CouponFacilityIncludeChildren(it.id, it.name, it.code, it.kind, emptyList()) })
        }
        campaigns = seed.campaigns.map { def ->
            def.campaign!!.copy(period = CampaignPeriod(fmt(dayStart(def.startDays)), fmt(dayEnd(def.endDays))), facilities = facilities(def.facilityIds),
                updatedAt = fmt(dayStart(def.startDays)), expiredAt = fmt(dayEnd(def.endDays)))
        }
        // Sorted newest first by comparing the formatted publishAt strings.
        notices = seed.notices.map { it.notice!!.copy(publishAt = fmt(now().minusDays(it.daysAgo))) }.sortedByDescending { it.publishAt }
    }

    /**
     * dispatch takes the first entry whose method matches and whose regex matches the full path.
     * Each handler takes a Call and returns the payload. A path whose number part is not all
     * digits matches no route and gets 404.
     */
    private val routes = listOf(
        Route("POST", "auth/token_refresh", PUBLIC, 200, ::refresh),
        Route("POST", "users/kintetsu/refresh_token", PUBLIC, 200, ::refresh),
        Route("POST", "users/sign_in", PUBLIC, 200, ::signIn),
        Route("PUT", "users/password/force_reset", PUBLIC, 200, ::forceResetPassword),
        Route("POST", "users/password/forgot", PUBLIC, 201, ::forgotPassword),
        Route("GET", "users/password/verify", PUBLIC, 200, ::verifyPasswordCode),
        Route("PUT", "users/password/reset", PUBLIC, 200, ::resetPassword),
        Route("POST", "users/register/request", PUBLIC, 201, ::requestRegister),
        Route("GET", "users/register/verify", PUBLIC, 200, ::verifyRegisterCode),
        Route("POST", "users", PUBLIC, 201, ::register),
        Route("POST", "users/kintetsu/token", PUBLIC, 200, ::kintetsuToken),
        Route("POST", "users/kintetsu/linkage", MEMBER, 200, ::kintetsuLinkage),
        Route("POST", "users/kintetsu/linkage/request", MEMBER, 200, ::requestLinkWithMiyako),
        Route("GET", "users/kintetsu/linkage/verify", MEMBER, 200, ::verifyLinkWithMiyako),
        Route("POST", "users/kintetsu/update", MEMBER, 200, ::kintetsuUpdate),
        Route("GET", "postalcode", PUBLIC, 200, ::postalCode),
        Route("GET", "prefectures", PUBLIC, 200) { UserApiV1PrefecturesGet200ResponsePayload(seed.prefectures) },
        Route("GET", "areas", PUBLIC, 200) { UserApiV1AreasGet200ResponsePayload(seed.areas) },
        Route("GET", "facilities", OPTIONAL, 200, ::listFacilities),
        Route("GET", "campaigns", OPTIONAL, 200, ::listCampaigns),
        Route("GET", "campaigns/(\\d+)", OPTIONAL, 200) { c ->
            UserApiV1CampaignsCampaignIdGet200ResponsePayload(campaigns.find { it.id == c.groups[0].toInt() } ?: notFound("キャンペーン"))
        },
        Route("GET", "users/(\\d+)", MEMBER, 200) { memberPayload(it.me) },
        Route("PUT", "users/(\\d+)", MEMBER, 200, ::updateMember),
        Route("DELETE", "users/(\\d+)", MEMBER, 200, ::withdraw),
        Route("POST", "users/(\\d+)/fcm-token", MEMBER, 201) { c -> c.me.fcm = c.body(UserApiV1UsersMembershipNumberFcmTokenPostRequest::class.java); EMPTY },
        Route("GET", "users/(\\d+)/informations/unread_status", MEMBER, 200) { c ->
            UserApiV1UnReadStatusGet200Response.Payload(UserApiV1UnReadStatusGet200Response.UnReadStatus(visibleNotices().any { it.id !in c.me.readNotices }))
        },
        Route("GET", "users/(\\d+)/informations", MEMBER, 200, ::informations),
        Route("GET", "users/(\\d+)/points/histories", MEMBER, 200, ::pointHistories),
        Route("GET", "users/(\\d+)/gift_points/user_status", MEMBER, 200) { c ->
            UserApiV1UsersMembershipNumberGiftPointsUserStatusGet200ResponsePayload(giftTarget(c.me, c.query["target_membership_number"]).mn)
        },
        Route("POST", "users/(\\d+)/gift_points", MEMBER, 201, ::sendGift),
        Route("DELETE", "users/(\\d+)/gift_points/(\\d+)", MEMBER, 200) { c ->
            refund(gift(c) { it.from == c.me.mn && it.status == "sending" }, "cancelled"); EMPTY
        },
        Route("PUT", "users/(\\d+)/gift_points/(\\d+)/accept", MEMBER, 200, ::acceptGift),
        Route("PUT", "users/(\\d+)/gift_points/(\\d+)/confirm", MEMBER, 200) { c ->
            gift(c) { it.from == c.me.mn && it.status in listOf("accepted", "returned") && !it.confirmed }.confirmed = true; EMPTY
        },
        Route("GET", "users/(\\d+)/specified_benefit_month", MEMBER, 200) { UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200ResponsePayload(it.me.benefitMonth) },
        Route("POST", "users/(\\d+)/specified_benefit_month", MEMBER, 200, ::setBenefitMonth),
        Route("GET", "users/(\\d+)/specifiable_benefit_months", MEMBER, 200) { c ->
            UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayload(if (c.me.rankId == 4) specifiableMonths() else emptyList())
        },
        Route("GET", "users/(\\d+)/coupons", MEMBER, 200) { c ->
            page(coupons.map { couponFor(c.me, it) }, c).let { (items, page) -> UserApiV1UsersMembershipNumberCouponsGet200ResponsePayload(items, page) }
        },
        Route("GET", "users/(\\d+)/coupons/([^/]+)", MEMBER, 200) { c -> UserApiV1UsersMembershipNumberCouponsCouponCodeGet200ResponsePayload(couponFor(c.me, coupon(c))) },
        Route("POST", "users/(\\d+)/coupons/([^/]+)/use", MEMBER, 200, ::useCoupon),
        Route("GET", "users/(\\d+)/facilities", MEMBER, 200, ::listFacilities),
        Route("POST", "users/(\\d+)/facilities/(\\d+)/favorites", MEMBER, 200) { c -> c.me.favorites += facilityId(c); EMPTY },
        Route("DELETE", "users/(\\d+)/facilities/(\\d+)/favorites", MEMBER, 200) { c -> c.me.favorites -= facilityId(c); EMPTY },
        Route("GET", "users/(\\d+)/tripla/settings", MEMBER, 200) { c ->
            TriplaAccessKey(TriplaAccessKey.Tripla(c.me.triplaAccessKey ?: hex(16).also { c.me.triplaAccessKey = it }))
        },
        Route("POST", "users/(\\d+)/tripla/sso/token_refresh", MEMBER, 200) { c ->
            UserApiV1TriplaSSOTokenResponsePayload(hex(24).also { c.me.triplaSsoToken = it })
        },
        Route("POST", "users/(\\d+)/email/request", MEMBER, 201, ::requestEmailChange),
        Route("PUT", "users/(\\d+)/email", MEMBER, 200, ::verifyEmailChange),
        Route("PUT", "users/(\\d+)/password", MEMBER, 200, ::changePassword),
    )

    // ---- HTTP ----

    fun start(port: Int = 18080): Backend {
        // Binds to loopback only. The single context "/" sends every path to serve. The server's
        // own threads run it once start returns.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply { createContext("/") { serve(it) }; start() }
        println("[backend] listening on http://127.0.0.1:$port/")
        // Returns the backend so construction and start can be chained, as main does.
        return this
    }

    fun shutdown() {
        // Stops immediately without waiting for exchanges in progress. Setting server to null lets
        // start be called again.
        server?.stop(0)
        server = null
    }

    private fun serve(exchange: HttpExchange) {
        // Handling runs under this object's monitor, the same lock the test hooks take, so a test
        // never reads state in the middle of a request.
        val (status, body) = synchronized(this) {
            try {
                dispatch(exchange)
            } catch (fail: Fail) {
                // Any check or handler failure becomes the error envelope with the Fail's own
                // status and code.
                fail.status to mapOf("success" to false, "timestamp" to timestamp(), "error_code" to fail.code,
                    "error_msg" to fail.message, "destination_url" to fail.url)
            } catch (e: Exception) {
                // Anything else is answered with the generic 400 and logged. This covers malformed
                // JSON, a body that Gson cannot map, an unknown rank id and a page below 1.
                e.printStackTrace()
                400 to mapOf("success" to false, "timestamp" to timestamp(), "error_code" to "2101", "error_msg" to "リクエストの内容が正しくありません")
            }
        }
        // Kotlin encodes the JSON as UTF-8, matching the charset in the header, and the length is
        // sent up front.
        val bytes = GSON.toJson(body).toByteArray()
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
        println("[backend] ${exchange.requestMethod} ${exchange.requestURI.path} -> $status")
    }

    /**
     * Checks run in a fixed order: route (404), client headers (401), build version (400), then
     * gift expiry, token and ownership. An unknown path therefore gives 404 even without any
     * headers, and an outdated build is refused before its token is looked at.
     */
    private fun dispatch(exchange: HttpExchange): Pair<Int, Any> {
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val headers = exchange.requestHeaders
        val path = exchange.requestURI.path
        val route = routes.find { it.method == exchange.requestMethod && it.regex.matches(path) }
            ?: throw Fail(404, "2601", "URLが見つかりません")
        val loginType = headers.getFirst("Authorization-Type")
        // The client header must hold the exact expected value. Authorization-Type may be absent,
        // but if present it must be one of the two accepted values. Header names are matched
        // case-insensitively by the JDK server.
        if (headers.getFirst("AUTHORIZATION-CLIENT") != "miyako" || (loginType != null && loginType !in listOf("miyako", "kintetsu"))) {
            throw Fail(401, "2801", "有効なテナントではありません")
        }
        // A missing Build-Version counts as "0". It is older than any minimum with a non-zero
        // part, but not older than a minimum of "0" or "0.0".
        if (isOlder(headers.getFirst("Build-Version") ?: "0", settings.minimumBuildVersion)) {
            throw Fail(400, "2903", "新しいバージョンのアプリが公開されています。アップデートしてください", settings.forceUpdateUrl)
        }
        // Gifts expire lazily. Every request first returns pending gifts whose time has passed, so
        // expireGiftPoint takes effect at the next request of any kind.
        gifts.filter { it.status == "sending" && it.expiredAt < now() }.forEach { refund(it, "returned") }
        // Only an unexpired access token counts. A refresh token sent as Bearer, an expired token
        // and a missing header all give no token.
        val token = tokens[headers.getFirst("Authorization")?.removePrefix("Bearer ") ?: ""]?.takeIf { !it.refresh && it.expiresAt > now() }
        // A token left behind by a member who is no longer present gives no member.
        val member = token?.let { members[it.mn] }
        if (route.auth == MEMBER && member == null) throw Fail(401, "2802", "有効なアクセストークンではありません")
        val groups = route.regex.matchEntire(path)!!.groupValues.drop(1)
        // Own routes are all MEMBER, so member is set here. A caller whose number is
        // 1000000000000001 asking for users/1000000000000002 gets 403.
        if (route.own && groups[0] != member!!.mn) throw Fail(403, "2001", "この会員の情報にはアクセスできません")
        // A blank body becomes an empty object. Any other body must be a JSON object; an array or
        // broken JSON throws and gets the generic 400.
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        // Pairs without '=' are dropped. Keys are not decoded, values are URL-decoded (so '+'
        // becomes a space), and a repeated key keeps its last value.
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        // PUBLIC routes get a null member even when a valid token came with the request.
        val payload = route.handle(Call(groups, query, body, if (route.auth == PUBLIC) null else member))
        return route.status to mapOf("success" to true, "timestamp" to timestamp(), "payload" to payload)
    }

    /**
     * Compares the dotted versions part by part. Missing and non-numeric parts count as 0, and the
     * first differing part decides. "1.2" is older than "1.10.0" because 2 < 10, while "1.0" and
     * "1.0.0" are equal, so the result is false.
     */
    private fun isOlder(version: String, minimum: String): Boolean {
        val a = version.split('.').map { it.toIntOrNull() ?: 0 }
        val b = minimum.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) if (a.getOrElse(i) { 0 } != b.getOrElse(i) { 0 }) return a.getOrElse(i) { 0 } < b.getOrElse(i) { 0 }
        return false
    }

    /**
     * Epoch seconds, as the envelope's timestamp field.
     */
    private fun timestamp() = (System.currentTimeMillis() / 1000).toInt()
    /**
     * Two lowercase hex characters per random byte: hex(32) gives 64 characters.
     */
    private fun hex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
    private fun badRequest(message: String): Nothing = throw Fail(400, "2101", message)
    private fun notFound(what: String): Nothing = throw Fail(404, "2601", "${what}が見つかりません")

    // ---- sign-in, tokens, passwords ----

    private fun newToken(mn: String, refresh: Boolean, expiresAt: LocalDateTime) = hex(32).also { tokens[it] = Tok(mn, refresh, expiresAt) }

    /**
     * Issues a fresh access and refresh pair on every call without revoking earlier ones. It then
     * copies the member view into the sign-in payload. isCreate is true only for a member that
     * kintetsuToken has just created.
     */
    private fun login(member: Member, isCreate: Boolean = false): UserApiV1UsersSignInPost200ResponsePayload {
        val access = newToken(member.mn, false, now().plusMinutes(settings.accessTokenMinutes))
        val refresh = newToken(member.mn, true, now().plusDays(settings.refreshTokenDays))
        val info = memberPayload(member)
        return UserApiV1UsersSignInPost200ResponsePayload(access, fmt(tokens[access]!!.expiresAt), refresh, fmt(tokens[refresh]!!.expiresAt),
            isCreate, info.user, info.currentRank, info.userPoints, info.presentTerm, info.nextRank, info.giftPointStatus)
    }

    /**
     * Looks the member up by number first and by e-mail second. A null number looks up "" and
     * misses. An empty e-mail is ignored rather than matched against members with empty addresses.
     */
    private fun find(membershipNumber: String?, email: String?) =
        members[membershipNumber.orEmpty()] ?: email?.takeIf { it.isNotEmpty() }?.let { e -> members.values.find { it.user.email == e } }

    /**
     * The token must be a refresh token, unexpired, and belong to a member still present. It is
     * removed, so each refresh token works once. Access tokens issued earlier are left as they
     * are.
     */
    private fun refresh(c: Call): UserApiV1UsersSignInPost200ResponsePayload {
        val old = c.body(UserApiV1AuthTokenRefreshPostRequest::class.java).refreshToken
        val token = tokens[old]?.takeIf { it.refresh && it.expiresAt > now() && it.mn in members }
            ?: throw Fail(401, "2802", "有効なリフレッシュトークンではありません")
        tokens.remove(old)
        return login(members[token.mn]!!)
    }

    private fun signIn(c: Call): UserApiV1UsersSignInPost200ResponsePayload {
        val request = c.body(UserApiV1UsersSignInPostRequest::class.java)
        val member = find(request.membershipNumber, request.email)
        // A member whose stored password is empty can never sign in with a password. Members
        // created through kintetsuToken start that way.
        if (member == null || member.password.isEmpty() || member.password != request.password) {
            throw Fail(401, "2801", "会員番号またはパスワードが正しくありません")
        }
        // The expired flag is only revealed after the password matched. The client then uses
        // force_reset, which clears it through setPassword.
        if (member.passwordExpired) throw Fail(403, "2700", "パスワードの有効期限が切れています。新しいパスワードを設定してください")
        return login(member)
    }

    /**
     * Rejects a missing or empty password and a confirmation that differs. On success it clears
     * passwordExpired, so each password route also lifts a forced reset.
     */
    private fun setPassword(member: Member, password: String?, confirmation: String?) {
        if (password.isNullOrEmpty()) badRequest("パスワードを入力してください")
        if (password != confirmation) badRequest("パスワードが一致しません")
        member.password = password
        member.passwordExpired = false
    }

    private fun forceResetPassword(c: Call): UserApiV1UsersSignInPost200ResponsePayload {
        // Identifies the member by number or e-mail like sign-in, but requires the current
        // password instead of a token, and answers with a new session.
        val member = find(c.str("membership_number"), c.str("email")) ?: notFound("会員")
        if (member.password != c.str("current_password")) badRequest("現在のパスワードが正しくありません")
        setPassword(member, c.str("new_password"), c.str("new_password_confirmation"))
        return login(member)
    }

    /** "Sends" a new 6-digit code: kept for the check, printed, and put in the mailbox of each address. */
    private fun send(purpose: String, key: String, vararg to: String) {
        // Each digit is drawn separately, so codes may start with 0, for example "042917".
        val code = (1..6).map { random.nextInt(10) }.joinToString("")
        // A new send for the same purpose and key replaces the earlier code, so only the latest
        // code verifies.
        codes["$purpose|$key"] = code
        to.forEach { mailbox[it] = code }
        println("[backend] verification code ($purpose) for ${to.joinToString()}: $code")
    }

    private fun checkCode(purpose: String, key: String, code: String?) {
        // A wrong or missing code leaves the stored code in place, so the user can retry. A
        // correct code is removed, so it works once.
        if (code.isNullOrEmpty() || codes["$purpose|$key"] != code) badRequest("認証コードが正しくありません")
        codes.remove("$purpose|$key")
    }

    private fun forgotPassword(c: Call): UserApiV1UsersPasswordForgotPost201ResponsePayload {
        val request = c.body(UserApiV1UsersPasswordForgotPostRequest::class.java)
        val member = find(request.membershipNumber, request.email) ?: notFound("会員")
        // Birth date and phone number are optional. When sent, they are compared by digits only,
        // so slashes and hyphens on either side do not matter.
        if ((request.birthDay != null && digits(request.birthDay) != digits(member.user.birthday)) ||
            (request.phoneNumber != null && digits(request.phoneNumber) != digits(member.user.phoneNumber))) {
            badRequest("入力された内容が会員情報と一致しません")
        }
        // The code is keyed by membership number, and is put in the mailboxes of both the e-mail
        // address and the number.
        send("reset", member.mn, member.user.email, member.mn)
        return UserApiV1UsersPasswordForgotPost201ResponsePayload("認証コードを送信しました",
            UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo(email = member.user.email))
    }

    private fun verifyPasswordCode(c: Call): UserApiV1UsersPasswordVerifyGet200ResponsePayload {
        val member = find(c.query["membership_number"], c.query["email"]) ?: notFound("会員")
        checkCode("reset", member.mn, c.query["code"])
        // The returned token is the only thing resetPassword accepts; it maps back to the member.
        return UserApiV1UsersPasswordVerifyGet200ResponsePayload(hex(16).also { passwordResetTokens[it] = member.mn })
    }

    private fun resetPassword(c: Call): UserApiV1UsersSignInPost200ResponsePayload {
        val request = c.body(UserApiV1UsersPasswordResetPutRequest::class.java)
        // An unknown or missing token looks up "" and fails with 400.
        val member = members[passwordResetTokens[request.passwordResetToken].orEmpty()] ?: badRequest("パスワード再設定の有効期限が切れています")
        setPassword(member, request.newPassword, request.newPasswordConfirmation)
        // The token is removed only after setPassword succeeded, so a mismatched confirmation can
        // be retried with the same token.
        passwordResetTokens.remove(request.passwordResetToken)
        return login(member)
    }

    private fun changePassword(c: Call): UserApiV1UsersMembershipNumberPasswordPut200ResponsePayload {
        val request = c.body(UserApiV1UsersMembershipNumberPasswordPutRequest::class.java)
        if (c.me.password != request.currentPassword) badRequest("現在のパスワードが正しくありません")
        setPassword(c.me, request.newPassword, request.newPasswordConfirmation)
        // Answers with a new token pair; the caller's previous tokens stay valid.
        val session = login(c.me)
        return UserApiV1UsersMembershipNumberPasswordPut200ResponsePayload(session.user, session.accessToken,
            session.accessTokenExpiredAt, session.refreshToken, session.refreshTokenExpiredAt)
    }

    // ---- registration, member information, e-mail, withdrawal ----

    private fun checkNewEmail(email: String?, confirmation: String?, member: Member? = null): String {
        // The format check only requires an '@'. The uniqueness check skips the member passed in,
        // so requesting one's own current address passes.
        if (email.isNullOrEmpty() || !email.contains('@')) badRequest("メールアドレスの形式が正しくありません")
        if (email != confirmation) badRequest("メールアドレスが一致しません")
        if (members.values.any { it.user.email == email && it !== member }) badRequest("このメールアドレスは既に登録されています")
        return email
    }

    private fun requestRegister(c: Call): UserApiV1UsersMembershipNumberEmailRequestPost201ResponsePayload {
        val request = c.body(UserApiV1UsersRegisterRequestPostRequest::class.java)
        val email = checkNewEmail(request.email, request.emailConfirmation)
        // The registration code is keyed by the e-mail address itself, since there is no member
        // yet.
        send("register", email, email)
        return UserApiV1UsersMembershipNumberEmailRequestPost201ResponsePayload("認証コードを送信しました",
            UserApiV1UsersMembershipNumberEmailRequestPost201ResponsePayloadSendTo(email))
    }

    private fun verifyRegisterCode(c: Call): UserApiV1UsersRegisterVerifyGet200ResponsePayload {
        // A missing email parameter checks the code stored under the key "register|".
        val email = c.query["email"].orEmpty()
        checkCode("register", email, c.query["code"])
        return UserApiV1UsersRegisterVerifyGet200ResponsePayload(hex(16).also { registerTokens[it] = email })
    }

    /** The request's user fields over the old user (or a new one); the server-held fields stay. */
    private fun merge(old: User?, sent: User, mn: String, email: String): User {
        val time = fmt(now())
        // Fields the request leaves null fall back to the old user or to empty values and gender
        // _4. The membership number, e-mail, creation and entry times and the kintetsu fields
        // always come from the server side. invitationCode is taken from the request only when the
        // old user has none.
        val user = sent.copy(membershipNumber = mn, email = email,
            lastName = nz(sent.lastName, old?.lastName ?: ""), firstName = nz(sent.firstName, old?.firstName ?: ""),
            lastNameKana = nz(sent.lastNameKana, old?.lastNameKana ?: ""), firstNameKana = nz(sent.firstNameKana, old?.firstNameKana ?: ""),
            gender = nz(sent.gender, old?.gender ?: UserGender._4), birthday = slashed(nz(sent.birthday, old?.birthday ?: "")),
            phoneNumber = nz(sent.phoneNumber, old?.phoneNumber ?: ""),
            createdAt = old?.createdAt ?: time, updatedAt = old?.updatedAt ?: time, enteredAt = old?.enteredAt ?: time,
            invitationCode = old?.invitationCode ?: sent.invitationCode, kintetsuUid = old?.kintetsuUid,
            kintetsuEmail = old?.kintetsuEmail, kintetsuLinkageMembershipNumber = old?.kintetsuLinkageMembershipNumber)
        // User is compared by value. An update that changes nothing keeps the old user, updatedAt
        // included; any change sets updatedAt to now. A new user always takes the copy.
        return if (user == old) old else user.copy(updatedAt = time)
    }

    private fun register(c: Call): UserApiV1UsersPost201ResponsePayload {
        // The token maps to the e-mail verified earlier. The address is checked again because
        // another registration may have taken it in between.
        val email = registerTokens[c.str("token").orEmpty()] ?: badRequest("登録の有効期限が切れています")
        if (members.values.any { it.user.email == email }) badRequest("このメールアドレスは既に登録されています")
        val member = Member()
        // The password is checked before a number is taken or the member is stored, so a rejected
        // password leaves nothing behind.
        setPassword(member, c.str("password"), c.str("password_confirmation"))
        member.user = merge(null, c.body(User::class.java), (++lastNumber).toString(), email)
        members[member.mn] = member
        // The token is consumed only on success, so a failed attempt can be repeated with it.
        registerTokens.remove(c.str("token"))
        return UserApiV1UsersPost201ResponsePayload(member.user)
    }

    private fun updateMember(c: Call): UserApiV1UsersPost201ResponsePayload {
        // The password changes only when a non-empty password is sent.
        if (!c.str("password").isNullOrEmpty()) setPassword(c.me, c.str("password"), c.str("password_confirmation"))
        // The e-mail stays the stored one; only the request/verify pair below changes it.
        c.me.user = merge(c.me.user, c.body(User::class.java), c.me.mn, c.me.user.email)
        return UserApiV1UsersPost201ResponsePayload(c.me.user)
    }

    private fun requestEmailChange(c: Call): UserApiV1UsersMembershipNumberEmailRequestPost201ResponsePayload {
        val request = c.body(UserApiV1UsersMembershipNumberEmailRequestPostRequest::class.java)
        // The code is keyed by membership number. It goes to the new address and to the member's
        // number.
        val email = checkNewEmail(request.email, request.emailConfirmation, c.me)
        c.me.pendingEmail = email
        send("email", c.me.mn, email, c.me.mn)
        return UserApiV1UsersMembershipNumberEmailRequestPost201ResponsePayload("認証コードを送信しました",
            UserApiV1UsersMembershipNumberEmailRequestPost201ResponsePayloadSendTo(email))
    }

    private fun verifyEmailChange(c: Call): UserApiV1UsersPost201ResponsePayload {
        val request = c.body(UserApiV1UsersMembershipNumberEmailPutRequest::class.java)
        // The address sent must be the one last requested. The code check follows, so a wrong
        // address keeps the code usable.
        if (request.email != c.me.pendingEmail) badRequest("メールアドレスが一致しません")
        checkCode("email", c.me.mn, request.code)
        c.me.user = c.me.user.copy(email = request.email, updatedAt = fmt(now()))
        c.me.pendingEmail = null
        return UserApiV1UsersPost201ResponsePayload(c.me.user)
    }

    private fun withdraw(c: Call): Any {
        // Keeps the withdrawal request body, then drops the member and every token that points to
        // them. Gifts stay in the list; a later refund finds no sender and only updates the gift's
        // status.
        withdrawn[c.me.mn] = c.body(UserApiV1UsersMembershipNumberDeleteRequest1::class.java)
        members.remove(c.me.mn)
        tokens.values.removeIf { it.mn == c.me.mn }
        return EMPTY
    }

    // ---- member information: rank, points, gift status ----

    private fun memberPayload(member: Member): UserApiV1UsersMembershipNumberDelete200ResponsePayload {
        // The rank's calculation term is the April–March year containing today. In month 3 of year
        // Y that is Y−1/04/01 to Y/03/31; in month 4 of Y it is Y/04/01 to Y+1/03/31.
        val today = LocalDate.now()
        val fiscalYear = if (today.monthValue >= 4) today.year else today.year - 1
        // The member's rank id must exist in seed.ranks; otherwise first throws and the request
        // gets the generic 400.
        val rank = seed.ranks.first { it.id == member.rankId }.copy(calculationTerm =
            UserRankCalculationTerm(fmt(LocalDate.of(fiscalYear, 4, 1).atStartOfDay()), fmt(LocalDate.of(fiscalYear + 1, 3, 31).atTime(23, 59, 59))))
        val term = member.presentTerm
        // The next rank is the one with the lowest id above the current one. Each shortfall is its
        // minimum minus this term's total, floored at 0: minimum nights 10 with 4 stayed leaves 6.
        // With no higher rank, next is null.
        val next = seed.ranks.filter { it.id > member.rankId }.minByOrNull { it.id }?.let {
            UserNextRank(it, maxOf(0, it.condition.minimumNightsStayed - term.totalNightsStayed),
                maxOf(0, it.condition.minimumUsageAmount - term.totalUsedAmount), maxOf(0, it.condition.minimumPointsEarned - term.totalPointsEarned))
        }
        return UserApiV1UsersMembershipNumberDelete200ResponsePayload(member.user, rank, userPoints(member), term, next, giftStatus(member), member.badges)
    }

    /**
     * Lots with points left that are not yet past their expiry, optionally of one type, ordered
     * earliest expiry first. sendGift spends them in this order.
     */
    private fun liveLots(member: Member, type: Int? = null) =
        member.lots.filter { it.points > 0 && it.expiredAt > fmt(now()) && (type == null || it.type == type) }.sortedBy { it.expiredAt }

    private fun userPoints(member: Member): UserPoints {
        val live = liveLots(member)
        // Type 1 feeds the common bucket, type 2 the campaign bucket and type 3 the gift bucket.
        fun sum(type: Int) = live.filter { it.type == type }.sumOf { it.points }
        fun earliest(type: Int) = live.firstOrNull { it.type == type }?.expiredAt
        // Sums every lot of the type that shares the earliest expiry. Lots of 100 and 50 expiring
        // at time A and 30 expiring later give 150.
        fun earliestPoints(type: Int) = earliest(type)?.let { at -> live.filter { it.type == type && it.expiredAt == at }.sumOf { it.points } }
        // One expiration entry per (type, expiry) pair. A type that PointType.decode does not know
        // makes the !! throw.
        val expirations = live.groupBy { it.type to it.expiredAt }
            .map { (key, lots) -> UserPointsExpirationListInner(PointType.decode(key.first)!!, lots.sumOf { it.points }, key.second) }
        return UserPoints(live.sumOf { it.points }, live.sumOf { it.points }, UserPointsCurrentPointDetails(
            UserPointsCurrentPointDetailsCommonPoints(sum(1), earliest(1)),
            UserPointsCurrentPointDetailsCampaignPoints(sum(2), earliest(2), earliestPoints(2)),
            UserPointsCurrentPointDetailsGiftPoints(sum(3), earliestPoints(3), earliest(3))), expirations)
    }

    /**
     * Each entry takes the next id from the shared counter. It is inserted first, then the list is
     * sorted newest first by registeredAt string. The sort is stable, so among equal timestamps
     * the newest entry stays ahead.
     */
    private fun log(member: Member, type: Int, points: Int, kind: PointHistory.ReasonKind, text: String, expiredAt: String?, at: LocalDateTime = now()) {
        member.histories.add(0, PointHistory(++seq, PointTypeForHistory.decode(type), fmt(at), points, null, expiredAt, null,
            kind, text, null, null, null, null, fmt(at), null))
        member.histories.sortByDescending { it.registeredAt }
    }

    private fun pointHistories(c: Call): UserApiV1UsersMembershipNumberPointsHistoriesGet200ResponsePayload {
        // A missing or non-numeric year lists every entry.
        val year = c.query["year"]?.toIntOrNull()
        val fiscal = c.query["fiscal_year_flag"] == "true"
        val list = c.me.histories.filter {
            // Fiscal year Y covers registeredAt from Y/04/01 inclusive to Y+1/04/01 exclusive, by
            // string comparison. Otherwise only entries starting with "Y/" match.
            year == null || if (fiscal) it.registeredAt >= "$year/04/01" && it.registeredAt < "${year + 1}/04/01" else it.registeredAt.startsWith("$year/")
        }
        // The paged slice is returned together with the year that was requested.
        val (items, page) = page(list, c)
        return UserApiV1UsersMembershipNumberPointsHistoriesGet200ResponsePayload(year, items, page)
    }

    private fun giftStatus(member: Member): GiftPointStatus {
        // Four parts: the first pending gift addressed to the member; the member's own pending
        // gift; accepted gifts not yet confirmed; returned gifts not yet confirmed. Cancelled
        // gifts never appear.
        val mine = gifts.filter { it.from == member.mn }
        return GiftPointStatus(
            gifts.find { it.to == member.mn && it.status == "sending" }?.let {
                // The sender's last name, or empty once the sender has withdrawn.
                GiftPointStatusAcceptableGiftPoint(it.id, it.from, members[it.from]?.user?.lastName ?: "", it.points, fmt(it.expiredAt))
            },
            mine.find { it.status == "sending" }?.let { GiftPointStatusSendingGiftPoint(it.id, it.to, it.points, fmt(it.expiredAt), it.pin) },
            mine.filter { it.status == "accepted" && !it.confirmed }.map { GiftPointStatusAcceptedGiftPointsInner(it.id, it.to, it.points, it.doneAt) },
            mine.filter { it.status == "returned" && !it.confirmed }.map { GiftPointStatusReturnedGiftPointsInner(it.id, it.to, it.points, it.doneAt) })
    }

    // ---- gift points ----

    private fun giftTarget(member: Member, target: String?): Member {
        // Refuses an unknown number, the member themself, and a recipient who already has a
        // pending gift. So each member receives at most one gift at a time.
        val other = members[target.orEmpty()] ?: notFound("会員番号")
        if (other === member) badRequest("ご自身にギフトポイントを贈ることはできません")
        if (gifts.any { it.to == other.mn && it.status == "sending" }) badRequest("この会員は他のギフトポイントの受け取り待ちです")
        return other
    }

    /**
     * The gift id is the second path group. The filter decides who may act, so a gift that belongs
     * to someone else gives 404 rather than 403.
     */
    private fun gift(c: Call, filter: (Gift) -> Boolean) = gifts.find { it.id == c.groups[1].toInt() && filter(it) } ?: notFound("ギフトポイント")

    private fun sendGift(c: Call): UserApiV1UsersMembershipNumberGiftPointsPost201ResponsePayload {
        val request = c.body(UserApiV1UsersMembershipNumberGiftPointsPostRequest::class.java)
        val target = giftTarget(c.me, request.targetMembershipNumber)
        // Each sender may have only one pending gift.
        if (gifts.any { it.from == c.me.mn && it.status == "sending" }) badRequest("受け取り待ちのギフトポイントがあります")
        if (!Regex("\\d{4}").matches(nz(request.pinNumber, ""))) badRequest("PINコードは4桁の数字で入力してください")
        // Only unexpired type-1 points can be given, and the amount must be positive.
        if (request.points <= 0 || request.points > liveLots(c.me, 1).sumOf { it.points }) badRequest("ポイントが不足しています")
        var rest = request.points
        // Spends the earliest-expiring lots first. With lots of 30 and then 100 and a gift of 50,
        // it takes 30 and 20, leaving 0 and 80. Once rest reaches 0, minOf gives 0 and the
        // remaining lots are skipped.
        val taken = liveLots(c.me, 1).mapNotNull { lot ->
            minOf(rest, lot.points).takeIf { it > 0 }?.let { n -> lot.points -= n; rest -= n; Lot(1, n, expiredAt = lot.expiredAt) }
        }
        // Drops the lots that were emptied by the split.
        c.me.lots.removeIf { it.points == 0 }
        // The gift stays pending for giftValidDays from now. After that, the next request returns
        // it to the sender.
        val gift = Gift(++seq, c.me.mn, target.mn, request.points, request.pinNumber, now().plusDays(settings.giftValidDays), taken)
        gifts += gift
        log(c.me, 1, -gift.points, PointHistory.ReasonKind._20, "ギフトポイント送付", null)
        return UserApiV1UsersMembershipNumberGiftPointsPost201ResponsePayload(gift.points, gift.pin, fmt(gift.expiredAt))
    }

    /** Gives a pending gift's points back to its sender: cancelled by the sender, or returned when it expired. */
    private fun refund(gift: Gift, status: String) {
        // If the sender has withdrawn, no points are restored; only the status changes. The lots
        // taken at send time are added back with their original expiries, so points that have
        // expired meanwhile do not count.
        members[gift.from]?.let { sender ->
            sender.lots += gift.taken
            log(sender, 1, gift.points, PointHistory.ReasonKind._22, "ギフトポイント返却", null)
        }
        gift.status = status
        gift.doneAt = fmt(now())
    }

    private fun acceptGift(c: Call): UserApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPut200ResponsePayload {
        // Only the recipient can accept, only while the gift is pending, and only with its PIN. A
        // wrong PIN leaves the gift pending.
        val gift = gift(c) { it.to == c.me.mn && it.status == "sending" }
        if (c.body(UserApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPutRequest::class.java).pinNumber != gift.pin) {
            badRequest("PINコードが正しくありません")
        }
        // The recipient gets one new type-3 lot whose expiry runs giftPointsValidDays from now,
        // regardless of the expiries of the sender's lots.
        val lot = Lot(3, gift.points, expiredAt = fmt(now().plusDays(settings.giftPointsValidDays)))
        c.me.lots += lot
        log(c.me, 3, gift.points, PointHistory.ReasonKind._21, "ギフトポイント受け取り", lot.expiredAt)
        gift.status = "accepted"
        gift.doneAt = fmt(now())
        return UserApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPut200ResponsePayload(gift.points, gift.doneAt)
    }

    // ---- anniversary (specified benefit) month: the months left in this April-March year ----

    private fun specifiableMonths(): List<SpecifiableMonth> {
        // From the current month through the March that ends this April–March year. In month 5 of
        // Y that gives months 5–12 of Y and 1–3 of Y+1, eleven entries; in month 2 it gives months
        // 2 and 3.
        val today = LocalDate.now().withDayOfMonth(1)
        val last = LocalDate.of(if (today.monthValue >= 4) today.year + 1 else today.year, 3, 1)
        return generateSequence(today) { it.plusMonths(1) }.takeWhile { !it.isAfter(last) }.map { SpecifiableMonth(it.year, it.monthValue) }.toList()
    }

    private fun setBenefitMonth(c: Call): UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200ResponsePayload {
        val request = c.body(UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGetRequest::class.java)
        // The rank check comes first, so any other rank gets 403 before the month is looked at.
        if (c.me.rankId != 4) throw Fail(403, "2001", "対象の会員ランクではありません")
        if (specifiableMonths().none { it.year == request.year && it.month == request.month }) badRequest("指定できない月です")
        // Replaces any month set before.
        c.me.benefitMonth = BenefitMonth(request.year, request.month)
        return UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200ResponsePayload(c.me.benefitMonth)
    }

    // ---- coupons, facilities, campaigns, notices, addresses ----

    private fun <T> page(list: List<T>, c: Call): Pair<List<T>, Pagination> {
        // Without a page parameter, the whole list is returned and marked as the last page.
        val page = c.query["page"]?.toIntOrNull() ?: return list to Pagination(true)
        val size = c.query["per_page"]?.toIntOrNull() ?: settings.pageSize
        // Pages start at 1. For 23 items, size 10 and page 3, it gives items 21–23 and marks them
        // last because 30 ≥ 23. A page below 1 gives drop a negative count, which throws.
        return list.drop((page - 1) * size).take(size) to Pagination(page * size >= list.size)
    }

    /**
     * The coupon code is the second path group and must equal a coupon's code exactly.
     */
    private fun coupon(c: Call) = coupons.find { it.code == c.groups[1] } ?: notFound("クーポン")

    /**
     * The member's view of a coupon: the use count from couponUses, the remaining uses when
     * usageLimit is set (null otherwise), and whether it is usable now. With limit 3 and 3 uses,
     * remain is 0 and isUsable is false. The validity check compares formatted strings.
     */
    private fun couponFor(member: Member, coupon: Coupon): Coupon {
        val used = member.couponUses[coupon.code]?.size ?: 0
        val remain = coupon.usageLimit?.let { maxOf(0, it - used) }
        val time = fmt(now())
        return coupon.copy(usedCount = used, remainUsableCount = remain,
            isUsable = coupon.validityPeriod.startAt <= time && time <= coupon.validityPeriod.endAt && (remain == null || remain > 0))
    }

    private fun useCoupon(c: Call): UserApiV1UsersMembershipNumberCouponsCouponCodeGet200ResponsePayload {
        val coupon = coupon(c)
        // The coupon is checked before recording the use, so a spent or out-of-period coupon is
        // not counted again.
        if (!couponFor(c.me, coupon).isUsable) badRequest("このクーポンは現在ご利用いただけません")
        c.me.couponUses.getOrPut(coupon.code) { mutableListOf() } += c.body(UserApiV1UseCouponRequest::class.java).numberOfUsers
        return UserApiV1UsersMembershipNumberCouponsCouponCodeGet200ResponsePayload(couponFor(c.me, coupon))
    }

    /**
     * The facility id is the second path group; an id no seeded facility has gives 404.
     */
    private fun facilityId(c: Call) = c.groups[1].toInt().takeIf { id -> seed.facilities.any { it.id == id } } ?: notFound("施設")

    /**
     * Serves both the OPTIONAL public route and the member route. isFavorite is set only when a
     * member is known. Area and foreign-country filters apply only when given and parseable, and
     * find_all=true skips paging.
     */
    private fun listFacilities(c: Call): UserApiV1FacilitiesGet200ResponsePayload {
        val area = c.query["area_id"]?.toIntOrNull()
        val foreign = c.query["is_foreign_country"]?.toBooleanStrictOrNull()
        val list = seed.facilities.filter {
            (area == null || it.address.area?.id == area) && (foreign == null || it.address.area?.isForeignCountry == foreign)
        }.map { if (c.member == null) it else it.copy(isFavorite = it.id in c.member.favorites) }
        val (items, page) = if (c.query["find_all"] == "true") list to Pagination(true) else page(list, c)
        // The area echo is null when no area_id was sent or when no area has that id.
        return UserApiV1FacilitiesGet200ResponsePayload(seed.areas.find { it.id == area }?.let { FacilityArea(it.id, it.name, it.isForeignCountry) },
            null, items, page)
    }

    private fun listCampaigns(c: Call): UserApiV1CampaignsGet200ResponsePayload {
        val facility = c.query["facility_id"]?.toIntOrNull()
        // Without a signed-in member, only_favorite matches nothing, because the favourite set is
        // empty.
        val favorites = if (c.query["only_favorite"] == "true") c.member?.favorites.orEmpty() else null
        val list = campaigns.filter { campaign ->
            val ids = campaign.facilities.orEmpty().map { it.id }
            // Campaigns that have already ended are dropped. Campaigns whose start lies in the
            // future are still listed.
            campaign.period.endAt >= fmt(now()) && (facility == null || facility in ids) && (favorites == null || ids.any { it in favorites })
        }
        val (items, page) = page(list, c)
        return UserApiV1CampaignsGet200ResponsePayload(items, page)
    }

    /**
     * A notice is visible from publishAt until endAt. A missing endAt becomes "9", which compares
     * after any time string, so the notice never ends.
     */
    private fun visibleNotices() = notices.filter { it.publishAt <= fmt(now()) && (it.endAt ?: "9") >= fmt(now()) }

    private fun informations(c: Call): UserApiV1UsersMembershipNumberInformationsGet200ResponsePayload {
        // find_all=false lists unread notices only; any other value or none lists them all.
        val list = visibleNotices().filter { c.query["find_all"] != "false" || it.id !in c.me.readNotices }
        val (items, page) = page(list, c)
        // Only the notices on the returned page are marked read.
        if (c.query["is_mark_as_read"] == "true") c.me.readNotices += items.map { it.id }
        return UserApiV1UsersMembershipNumberInformationsGet200ResponsePayload(items, page)
    }

    private fun postalCode(c: Call): UserApiV1PostalcodeGet200ResponsePayload {
        // Only digits count, so a hyphenated code works. It is then looked up under its seven
        // digits.
        val code = digits(c.query["postalcode"])
        if (code.length != 7) badRequest("郵便番号は7桁の数字で入力してください")
        return UserApiV1PostalcodeGet200ResponsePayload(seed.postalCodes[code] ?: notFound("郵便番号に該当する住所"))
    }

    // ---- Kintetsu ID: code exchange (the provider is played by issueKintetsuCode), linkage ----

    private fun kintetsuProfile(code: String?) = kintetsuProfiles[kintetsuCodes.remove(code.orEmpty()) ?: badRequest("認可コードが正しくありません")]!!

    /**
     * The authorization code works once. A member already linked to the profile's uid simply signs
     * in. Otherwise a new member is created with no password and the profile's names and e-mail,
     * and the answer has isCreate set.
     */
    private fun kintetsuToken(c: Call): UserApiV1UsersSignInPost200ResponsePayload {
        val profile = kintetsuProfile(c.str("code"))
        members.values.find { it.user.kintetsuUid == profile.uid }?.let { return login(it) }
        val time = fmt(now())
        val member = Member()
        member.user = User((++lastNumber).toString(), profile.lastName, profile.firstName, "", "", false, UserGender._4, "", profile.email,
            null, 0, "", false, time, time, time, null, kintetsuUid = profile.uid, kintetsuEmail = profile.email)
        members[member.mn] = member
        return login(member, isCreate = true)
    }

    private fun kintetsuLinkage(c: Call): UserApiV1UsersSignInPost200ResponsePayload {
        val profile = kintetsuProfile(c.str("code"))
        // Refuses a uid already linked to another member; linking again to the same member is
        // allowed. The caller then gets a new token pair.
        if (members.values.any { it.user.kintetsuUid == profile.uid && it !== c.me }) badRequest("この近鉄IDは既に他の会員と連携されています")
        c.me.user = c.me.user.copy(kintetsuUid = profile.uid, kintetsuEmail = profile.email, kintetsuLinkageMembershipNumber = c.me.mn)
        return login(c.me)
    }

    private fun requestLinkWithMiyako(c: Call): Any? {
        val target = members[c.str("membership_number").orEmpty()] ?: notFound("会員番号")
        // Only a member with no kintetsuUid can be the target.
        if (target.user.kintetsuUid != null) badRequest("この会員番号は既に近鉄IDと連携されています")
        // One pending request per target; a later request by anyone replaces it.
        linkRequests[target.mn] = c.me.mn
        // The code goes to the target member's e-mail and number, so whoever holds that account
        // has to confirm.
        send("link", target.mn, target.user.email, target.mn)
        return null
    }

    /** Moves the Kintetsu ID (and its points) onto the Miyako member; the caller's tokens now stand for that member. */
    private fun verifyLinkWithMiyako(c: Call): Any? {
        // The request must be the caller's own pending one, and the code must match.
        val target = members[c.query["membership_number"].orEmpty()] ?: notFound("会員番号")
        if (linkRequests[target.mn] != c.me.mn) badRequest("連携の申請が見つかりません")
        checkCode("link", target.mn, c.query["code"])
        linkRequests.remove(target.mn)
        target.user = target.user.copy(kintetsuUid = c.me.user.kintetsuUid, kintetsuEmail = c.me.user.kintetsuEmail,
            kintetsuLinkageMembershipNumber = target.mn)
        // Only the point lots move to the target; the caller's histories, coupon uses and
        // favourites go away with the caller.
        target.lots += c.me.lots
        members.remove(c.me.mn)
        // The caller's tokens now resolve to the target, so the app continues signed in as that
        // member without signing in again.
        tokens.values.filter { it.mn == c.me.mn }.forEach { it.mn = target.mn }
        return null
    }

    /** Takes over what the member changed at the Kintetsu ID provider. */
    private fun kintetsuUpdate(c: Call): UserApiV1UsersPost201ResponsePayload {
        // A member with no linked uid, or whose uid has no profile, gets 400.
        val profile = kintetsuProfiles[c.me.user.kintetsuUid.orEmpty()] ?: badRequest("近鉄IDと連携されていません")
        // Blank names at the provider keep the stored ones. The kintetsu e-mail is always taken
        // over.
        val user = c.me.user.copy(lastName = profile.lastName.ifBlank { c.me.user.lastName },
            firstName = profile.firstName.ifBlank { c.me.user.firstName }, kintetsuEmail = profile.email)
        // updatedAt moves only when something actually changed.
        if (user != c.me.user) c.me.user = user.copy(updatedAt = fmt(now()))
        return UserApiV1UsersPost201ResponsePayload(c.me.user)
    }

    // ---- test hooks (each one what a test would otherwise read from a mail or do at an outside service) ----

    /** The last verification code "mailed" to this e-mail address or membership number. */
    fun lastCode(emailOrMembershipNumber: String): String? = synchronized(this) { mailbox[emailOrMembershipNumber] }

    /** Plays the Kintetsu ID provider: signs in (or updates) this ID and returns the code it redirects the app with. */
    fun issueKintetsuCode(kintetsuUid: String, email: String? = null, lastName: String? = null, firstName: String? = null): String = synchronized(this) {
        // An unknown uid gets a new profile with an address derived from the uid and empty names.
        // Given arguments overwrite the profile; null ones leave it as it is.
        val profile = kintetsuProfiles.getOrPut(kintetsuUid) { KintetsuProfile(kintetsuUid, "$kintetsuUid@kintetsu-id.example") }
        email?.let { profile.email = it }
        lastName?.let { profile.lastName = it }
        firstName?.let { profile.firstName = it }
        // Each call adds a new code. Earlier codes stay valid until one of the exchange routes
        // consumes them.
        hex(20).also { kintetsuCodes[it] = kintetsuUid }
    }

    /** Lets the member's access tokens (and, if asked, refresh tokens) run out now. */
    fun expireToken(membershipNumber: String, refreshToo: Boolean = false) = synchronized(this) {
        // Moves expiry one second into the past; dispatch and refresh accept only expiries after
        // now, so these tokens are refused from then on.
        tokens.values.filter { it.mn == membershipNumber && (refreshToo || !it.refresh) }.forEach { it.expiresAt = now().minusSeconds(1) }
    }

    /** Lets a pending gift run out, so it goes back to its sender. */
    fun expireGiftPoint(id: Int) = synchronized(this) { gifts.find { it.id == id }?.expiredAt = now().minusSeconds(1) }

    /**
     * dispatch reads this on every request, so a change applies to the next request.
     */
    var minimumBuildVersion: String
        get() = settings.minimumBuildVersion
        set(value) = synchronized(this) { settings.minimumBuildVersion = value }

    /** What getMemberInfo answers for this member (user, rank, points with expiry, gift status), or null once withdrawn. */
    fun member(membershipNumber: String) = synchronized(this) { members[membershipNumber]?.let { memberPayload(it) } }
    /**
     * The member's current total from the same view that member returns; null once the member is
     * gone.
     */
    fun points(membershipNumber: String) = member(membershipNumber)?.userPoints?.currentPoints
    /**
     * The member's view of one coupon through couponFor; null for an unknown member or code.
     */
    fun coupon(membershipNumber: String, code: String) = synchronized(this) {
        members[membershipNumber]?.let { member -> coupons.find { it.code == code }?.let { couponFor(member, it) } }
    }
    /**
     * A copy of the recorded numberOfUsers values, in the order they were used.
     */
    fun couponUsers(membershipNumber: String, code: String) = synchronized(this) { members[membershipNumber]?.couponUses?.get(code)?.toList() }
    /**
     * A copy, so the caller's set does not change with later requests.
     */
    fun favorites(membershipNumber: String) = synchronized(this) { members[membershipNumber]?.favorites?.toSet() }
    fun benefitMonth(membershipNumber: String) = synchronized(this) { members[membershipNumber]?.benefitMonth }
    fun fcmToken(membershipNumber: String) = synchronized(this) { members[membershipNumber]?.fcm }
    fun password(membershipNumber: String) = synchronized(this) { members[membershipNumber]?.password }
    /**
     * The body the member sent when withdrawing, or null if they have not withdrawn.
     */
    fun withdrawal(membershipNumber: String) = synchronized(this) { withdrawn[membershipNumber] }

    companion object {
        /**
         * Handlers that answer with no data return this, so the payload serializes as {}.
         */
        private val EMPTY = emptyMap<String, Any>()
    }
}

/** Starts the server on the port of assets/env_config/prod.json's base_url and keeps running. */
fun main() {
    // Resolved against the working directory. Without the file, the port falls back to 18080.
    val config = File("src/main/assets/env_config/prod.json").takeIf { it.exists() }?.readText()
    // The port is the explicit port of base_url; a URL without one gives -1.
    val port = config?.let { URI(JsonParser.parseString(it).asJsonObject["base_url"].asString).port } ?: 18080
    Backend().start(port)
}
