/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so Retrofit builds each request from
 * the annotations and the interface itself keeps no state between calls. Methods returning
 * Response<T> hand back every HTTP status, and only network or parsing failures throw; callers
 * must check isSuccessful and read errorBody themselves. Methods returning ApiObjectResponse<T>
 * directly throw HttpException on any non-2xx status. Paths written with a leading slash resolve
 * from the host root, while the others append to the base URL's path, so the two kinds only reach
 * the same prefix when the base URL has no path segment.
 */
package com.zalsavel.user_app.services

import com.zalsavel.user_app.models.ForceUpdatePasswordPutRequest
import com.zalsavel.user_app.models.KintetsuLinkagePostRequest
import com.zalsavel.user_app.models.PointExchangePostRequest
import com.zalsavel.user_app.models.TableCheckTokenPostRequest
import com.zalsavel.user_app.models.UserPostRequest
import com.zalsavel.user_app.models.UsersMembershipNumberDeleteRequest
import com.zalsavel.user_app.view_models.RegisterAnnualPaymentResult

import org.openapitools.client.models.ApiObjectResponse
import org.openapitools.client.models.CancelRequestId
import org.openapitools.client.models.CardInfoResponse
import org.openapitools.client.models.CheckInRequestId
import org.openapitools.client.models.CheckOutRequestId
import org.openapitools.client.models.GetTriplaPoint200Response
import org.openapitools.client.models.GolfMemberInfoResponse
import org.openapitools.client.models.Hotel
import org.openapitools.client.models.HotelListGet200Response
import org.openapitools.client.models.NanseiBaseResponse
import org.openapitools.client.models.NanseiCouponPayload
import org.openapitools.client.models.NanseiInformationPayload
import org.openapitools.client.models.NanseiUsedCoupon
import org.openapitools.client.models.PaymentResult
import org.openapitools.client.models.PointInfo
import org.openapitools.client.models.PointRequestId
import org.openapitools.client.models.PointResultResponse
import org.openapitools.client.models.PublicKeyResponse
import org.openapitools.client.models.ReservationInformationsResponse
import org.openapitools.client.models.ReservationObject
import org.openapitools.client.models.ReservationRequestId
import org.openapitools.client.models.ReservationResult
import org.openapitools.client.models.RestaurantNanseiListGet200Response
import org.openapitools.client.models.UserApiV1AreasGet200Response
import org.openapitools.client.models.UserApiV1AuthTokenRefreshPostRequest
import org.openapitools.client.models.UserApiV1CampaignsCampaignIdGet200Response
import org.openapitools.client.models.UserApiV1CampaignsGet200Response
import org.openapitools.client.models.UserApiV1FacilitiesGet200Response
import org.openapitools.client.models.UserApiV1GetInvitationCode200Response
import org.openapitools.client.models.UserApiV1PointExchange201Response
import org.openapitools.client.models.UserApiV1PostalcodeGet200Response
import org.openapitools.client.models.UserApiV1PrefecturesGet200Response
import org.openapitools.client.models.UserApiV1SelectablePointOption201Response
import org.openapitools.client.models.UserApiV1TriplaSSOTokenPost200Response
import org.openapitools.client.models.UserApiV1UnReadStatusGet200Response
import org.openapitools.client.models.UserApiV1UseCouponRequest
import org.openapitools.client.models.UserApiV1UsersInquiryMembershipNumberGet200Response
import org.openapitools.client.models.UserApiV1UsersInquiryRequestPost201Response
import org.openapitools.client.models.UserApiV1UsersInquiryRequestPostRequest
import org.openapitools.client.models.UserApiV1UsersKintetsuLinkagePostRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberBookingInformationsStayingGet200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberCouponsCouponCodeGet200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberCouponsGet200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberDelete200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberDelete200Response1
import org.openapitools.client.models.UserApiV1UsersMembershipNumberDeleteRequest1
import org.openapitools.client.models.UserApiV1UsersMembershipNumberEmailPutRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberEmailRequestPost201Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberEmailRequestPostRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberFcmTokenPostRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPut200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPutRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberGiftPointsPost201Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberGiftPointsPostRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberGiftPointsUserStatusGet200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberInformationsGet200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberPasswordPut200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberPasswordPutRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberPointsHistoriesGet200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGetRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberTriplaSettingsGet200Response
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201Response
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPostRequest
import org.openapitools.client.models.UserApiV1UsersPasswordResetPutRequest
import org.openapitools.client.models.UserApiV1UsersPasswordVerifyGet200Response
import org.openapitools.client.models.UserApiV1UsersPost201Response
import org.openapitools.client.models.UserApiV1UsersRegisterRequestPostRequest
import org.openapitools.client.models.UserApiV1UsersRegisterVerifyGet200Response
import org.openapitools.client.models.UserApiV1UsersSignInPost200Response
import org.openapitools.client.models.UserApiV1UsersSignInPostRequest
import org.openapitools.client.models.UserApiV1UsersTablecheckTokenPost201Response
import org.openapitools.client.models.UserApiV1UsersTablecheckTokenPost201ResponsePayload
import org.openapitools.client.models.UserApiV1UsersTriplaPointsRankResponse
import org.openapitools.client.models.UsersInquiryCheckProfileExistGet200Response
import org.openapitools.client.models.UsersKintetsuEmptyPayloadGet200Response
import org.openapitools.client.models.UsersKintetsuGetTokenRequest

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service interface for API communication.
 * Defines all endpoints for authentication, user management, hotels, and notifications.
 */
interface ApiService {

    /**
     * Refresh access token using the stored refresh token.
     * 
     * @param requestBody Request body containing the refresh token
     * @return New access and refresh tokens
     */
    @POST("user/api/v1/auth/token_refresh")
    suspend fun refreshToken(
        @Body requestBody: UserApiV1AuthTokenRefreshPostRequest
    ): Response<UserApiV1UsersSignInPost200Response>

    /**
     * Synchronous version of refreshToken.
     */
    @POST("user/api/v1/auth/token_refresh")
    fun refreshTokenSynchronous(
        @Body requestBody: UserApiV1AuthTokenRefreshPostRequest
    ): Call<UserApiV1UsersSignInPost200Response>

    /**
     * Synchronous version of kintetsuRefreshToken.
     */
    @POST("user/api/v1/users/kintetsu/refresh_token")
    fun refreshTokenSynchronousForKintetsu(
        @Body bodyRequest: UserApiV1AuthTokenRefreshPostRequest
    ): Call<UserApiV1UsersSignInPost200Response>

    /**
     * Initiate registration by requesting an email verification code.
     * 
     * @param requestBody Request body containing the user's email address
     */
    @POST("user/api/v1/users/register/request")
    suspend fun requestRegister(
        @Body requestBody: UserApiV1UsersRegisterRequestPostRequest
    ): Response<UserApiV1UsersMembershipNumberEmailRequestPost201Response>

    /**
     * Verify the registration code sent to the user's email.
     * 
     * @param email User's email address
     * @param code Verification code
     */
    @GET("user/api/v1/users/register/verify")
    suspend fun getRegisterVerify(
        @Query("email") email: String,
        @Query("code") code: String
    ): Response<UserApiV1UsersRegisterVerifyGet200Response>

    /**
     * Register new member information.
     */
    @POST("user/api/v1/users")
    suspend fun registerMemberInfo(
        @Body requestBody: UserPostRequest
    ): Response<UserApiV1UsersPost201Response>

    /**
     * Update existing member information.
     * 
     * @param membershipNumber Target membership number
     * @param requestBody Updated member details
     */
    @PUT("user/api/v1/users/{membership_number}/")
    suspend fun updateMemberInfo(
        @Path("membership_number") membershipNumber: String,
        @Body requestBody: UsersMembershipNumberDeleteRequest
    ): Response<UserApiV1UsersPost201Response>

    /**
     * Sign in a member.
     */
    @POST("user/api/v1/users/sign_in")
    suspend fun signIn(
        @Body requestBody: UserApiV1UsersSignInPostRequest
    ): Response<UserApiV1UsersSignInPost200Response>

    /**
     * Request a password reset verification code.
     * 
     * @param requestBody Password reset request
     */
    @POST("user/api/v1/users/password/forgot")
    suspend fun getPasswordVerifyCode(
        @Body requestBody: UserApiV1UsersPasswordForgotPostRequest
    ): Response<UserApiV1UsersPasswordForgotPost201Response>

    /**
     * Verify password reset code using email address.
     * 
     * @param email User's email address
     * @param code Verification code received via email
     */
    @GET("user/api/v1/users/password/verify")
    suspend fun getPasswordVerifyByEmail(
        @Query("email") email: String,
        @Query("code") code: String
    ): Response<UserApiV1UsersPasswordVerifyGet200Response>

    /**
     * Verify password reset code using membership number.
     * 
     * @param membershipNumber target member ID
     * @param code Verification code
     */
    @GET("user/api/v1/users/password/verify")
    suspend fun getPasswordVerifyByMemberNum(
        @Query("membership_number") membershipNumber: String,
        @Query("code") code: String
    ): Response<UserApiV1UsersPasswordVerifyGet200Response>

    /**
     * Request email verification code for email change.
     * 
     * @param membershipNumber target member ID
     * @param requestBody Request body containing the new email address
     */
    @POST("user/api/v1/users/{membership_number}/email/request")
    suspend fun requestEmail(
        @Path("membership_number") membershipNumber: String,
        @Body requestBody: UserApiV1UsersMembershipNumberEmailRequestPostRequest
    ): Response<UserApiV1UsersMembershipNumberEmailRequestPost201Response>

    /**
     * Verify the new email address with the provided code.
     */
    @PUT("user/api/v1/users/{membership_number}/email")
    suspend fun verifyEmail(
        @Path("membership_number") membershipNumber: String,
        @Body requestBody: UserApiV1UsersMembershipNumberEmailPutRequest
    ): Response<UserApiV1UsersPost201Response>

    /**
     * Permanently delete a member's account.
     * 
     * @param membershipNumber target member ID
     * @param requestBody Withdrawal request data
     */
    @HTTP(method = "DELETE", path = "user/api/v1/users/{membership_number}/", hasBody = true)
    suspend fun withdrawAccount(
        @Path("membership_number") membershipNumber: String,
        @Body requestBody: UserApiV1UsersMembershipNumberDeleteRequest1
    ): Response<UserApiV1UsersMembershipNumberDelete200Response1>
    
    /**
     * Send the FCM token to the server for push notifications.
     * @param membershipNumber target member ID
     * @param requestBody request body including the FCM token
     */
    @POST("user/api/v1/users/{membership_number}/fcm-token")
    suspend fun registerPostNotification(
        @Path("membership_number") membershipNumber: String,
        @Body requestBody: UserApiV1UsersMembershipNumberFcmTokenPostRequest
    ): Response<UserApiV1UsersMembershipNumberDelete200Response1>

    /**
     * Retrieve detail information for the current member.
     */
    @GET("user/api/v1/users/{membership_number}/")
    suspend fun getMemberInfo(
        @Path("membership_number") membershipNumber: String,
    ): Response<UserApiV1UsersMembershipNumberDelete200Response>

    /**
     * Retrieve a list of hotels for guests.
     */
    @GET("user/api/v1/facilities")
    suspend fun getHotelsForGuest(
        @Query("parent_facility_code") parentFacilityCode: String? = null,
        @Query("area_id") areaId: Int? = null,
        @Query("find_all") findAll: Boolean? = null,
        @Query("is_foreign_country") isForeignCountry: Boolean? = null,
        @Query("page") page: Int? = 1,
        @Query("per_page") perPage: Int? = 50
    ): Response<UserApiV1FacilitiesGet200Response>

    /**
     * Retrieve a list of available areas.
     */
    @GET("user/api/v1/areas")
    suspend fun getAreas(): Response<UserApiV1AreasGet200Response>

    /**
     * Retrieve a list of all available facilities/places.
     * 
     * @param findAll Whether to fetch all facilities.
     */
    @GET("user/api/v1/facilities")
    suspend fun getAllFacilities(
        @Query("find_all") findAll: Boolean = true
    ): Response<UserApiV1FacilitiesGet200Response>

    /**
     * Get list of campaigns with optional filters.
     * 
     * @param facilityId Filter by facility ID
     * @param onlyFavorite Only show favorite campaigns
     * @param page Page number for pagination
     */
    @GET("user/api/v1/campaigns")
    suspend fun getCampaigns(
        @Query("facility_id") facilityId: Int? = null,
        @Query("only_favorite") onlyFavorite: Boolean? = null,
        @Query("page") page: Int? = 1
    ): Response<UserApiV1CampaignsGet200Response>

    /**
     * Get detail information of a specific campaign.
     * 
     * @param campaignId Target campaign ID
     */
    @GET("user/api/v1/campaigns/{campaign_id}")
    suspend fun getCampaignDetail(
        @Path("campaign_id") campaignId: Int
    ): Response<UserApiV1CampaignsCampaignIdGet200Response>

    /**
     * Retrieve a list of hotels for the current member.
     * 
     * @param membershipNumber target member ID
     */
    @GET("user/api/v1/users/{membership_number}/facilities")
    suspend fun getHotelsForMember(
        @Path("membership_number") membershipNumber: String,
        @Query("parent_facility_code") parentFacilityCode: String? = null,
        @Query("area_id") areaId: Int? = null,
        @Query("find_all") findAll: Boolean? = true,
        @Query("is_foreign_country") isForeignCountry: Boolean? = null,
        @Query("page") page: Int? = 1,
        @Query("per_page") perPage: Int? = 50
    ): Response<UserApiV1FacilitiesGet200Response>

    /**
     * Set a hotel as favorite for the current user.
     * 
     * @param membershipNumber target member ID
     * @param hotelId Target facility ID
     */
    @POST("user/api/v1/users/{membership_number}/facilities/{facility_id}/favorites")
    suspend fun setFavoriteHotel(
        @Path("membership_number") membershipNumber: String,
        @Path("facility_id") hotelId: Int
    ): Response<UserApiV1UsersMembershipNumberDelete200Response1>

    /**
     * Remove a hotel from favorites for the current user.
     * 
     * @param membershipNumber target member ID
     * @param hotelId Target facility ID
     */
    @DELETE("user/api/v1/users/{membership_number}/facilities/{facility_id}/favorites")
    suspend fun unFavoriteHotel(
        @Path("membership_number") membershipNumber: String,
        @Path("facility_id") hotelId: Int
    ): Response<UserApiV1UsersMembershipNumberDelete200Response1>

    /**
     * Get the current member's specified benefit month.
     */
    @GET("user/api/v1/users/{membership_number}/specified_benefit_month")
    suspend fun getSpecifiedBenefitMonth(
        @Path("membership_number") membershipNumber: String
    ): Response<UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200Response>

    /**
     * Get a list of selectable benefit months.
     */
    @GET("user/api/v1/users/{membership_number}/specifiable_benefit_months")
    suspend fun getSpecifiableBenefitMonths(
        @Path("membership_number") membershipNumber: String
    ): Response<UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200Response>

    /**
     * Update the specified benefit month.
     * 
     * @param membershipNumber target member ID
     * @param requestBody Request body containing the benefit month target
     */
    @POST("user/api/v1/users/{membership_number}/specified_benefit_month")
    suspend fun setSpecifiedBenefitMonth(
        @Path("membership_number") membershipNumber: String,
        @Body requestBody: UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGetRequest
    ): Response<UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200Response>

    /**
     * Retrieve the point history of the current member.
     * 
     * @param membershipNumber target member ID
     */
    @GET("user/api/v1/users/{membership_number}/points/histories")
    suspend fun getPointHistories(
        @Path("membership_number") membershipNumber: String,
        @Query("year") year: Int? = null,
        @Query("fiscal_year_flag") fiscalYearFlag: Boolean = false,
        @Query("page") page: Int? = 1,
        @Query("per_page") perPage: Int? = 50
    ): Response<UserApiV1UsersMembershipNumberPointsHistoriesGet200Response>

    /**
     * Retrieve address information for a postal code.
     */
    @GET("user/api/v1/postalcode")
    suspend fun getPostalCodeInfo(
        @Query("postalcode") postalcode: String
    ): Response<UserApiV1PostalcodeGet200Response>


    /**
     * Retrieve home/dashboard notifications.
     * 
     * @param membershipNumber target member ID
     * @param findAll Finding all info including those that has been read or not
     * @param isMarkAsRead Mark fetched notifications as read or not
     */
    @GET("user/api/v1/users/{membership_number}/informations")
    suspend fun getHomeNotifications(
        @Path("membership_number") membershipNumber: String,
        @Query("find_all") findAll: Boolean? = true,
        @Query("is_mark_as_read") isMarkAsRead: Boolean? = false
    ): Response<UserApiV1UsersMembershipNumberInformationsGet200Response>

    /**
     * Hits the same path as getHomeNotifications but sends page instead of find_all. Because
     * isMarkAsRead is non-nullable, is_mark_as_read is sent on every call, for example
     * "?page=1&is_mark_as_read=false" with the defaults. Passing page = null drops that parameter,
     * since Retrofit leaves out null query values.
     */
    @GET("user/api/v1/users/{membership_number}/informations")
    suspend fun getNotifications(
        @Path("membership_number") membershipNumber: String,
        @Query("page") page: Int? = 1,
        @Query("is_mark_as_read") isMarkAsRead: Boolean = false
    ): Response<UserApiV1UsersMembershipNumberInformationsGet200Response>

    /**
     * Retrieve a list of gift point options.
     * 
     * @param membershipNumber target member ID
     */
    @GET("user/api/v1/users/{membership_number}/giftee/selectable_point_options")
    suspend fun getSelectablePointOptions(
        @Path("membership_number") membershipNumber: String
    ): Response<UserApiV1SelectablePointOption201Response>

    /**
     * Retrieve a list of information.
     */
    @GET("v1/information/menu-v3")
    suspend fun getNanseiInformation(
    ): Response<NanseiBaseResponse<NanseiInformationPayload>>

    /**
     * Takes no parameters, so the request is a bare GET. The wrapper is typed with Hotel, and the
     * converter gets that generic argument from this signature when it parses the body.
     */
    @GET("v1/information/nightlife")
    suspend fun getNanseiNightLife(
    ): Response<NanseiBaseResponse<Hotel>>

    /**
     * Works like the nightlife call above: a bare GET whose body parses into the same Hotel-typed
     * wrapper. Callers can therefore handle both results with one code path.
     */
    @GET("v1/information/performance")
    suspend fun getNanseiPerformance(
    ): Response<NanseiBaseResponse<Hotel>>

    /**
     * Retrieve a list of coupons.
     *
     */
    @GET("v1/coupon")
    suspend fun getNanseiCoupons(
    ): Response<NanseiBaseResponse<NanseiCouponPayload>>

    /**
     * Retrieve the list of restaurants
     */
    @GET("v1/information/restaurant")
    suspend fun getRestaurantListNansei(
    ): Response<RestaurantNanseiListGet200Response>

    /**
     * Retrieve the list of hotel details.
     *
     */
    @GET("v1/information/detail")
    suspend fun getHotelListNansei(
    ): Response<HotelListGet200Response>

    /**
     * Retrieve the reservation information list.
     *
     */
    @GET("v1/information/reservation")
    suspend fun getNanseiReservations(
    ): Response<RestaurantNanseiListGet200Response>

    /**
     * Retrieve the list of shuttles.
     *
     */
    @GET("v1/information/shuttle")
    suspend fun getNanseiShuttles(
    ): Response<RestaurantNanseiListGet200Response>

    /**
     * Retrieve the list of activities.
     *
     */
    @GET("v1/information/activity")
    suspend fun getActivityListNansei(
    ): Response<RestaurantNanseiListGet200Response>

    /**
     * Retrieve the EC site information.
     *
     */
    @GET("v1/information/ec-site")
    suspend fun getNanseiEcSite(
    ): Response<RestaurantNanseiListGet200Response>

    /**
     * The exchange request is sent as the JSON body under the member's path segment. Because the
     * result is a Response, a rejected exchange comes back as a non-2xx status to inspect, not as
     * an exception.
     */
    @POST("user/api/v1/users/{membership_number}/giftee/exchange")
    suspend fun gifteeExchange(
        @Path("membership_number") membershipNumber: String,
        @Body requestBody: PointExchangePostRequest
    ): Response<UserApiV1PointExchange201Response>

    /**
     * Only the membership number goes into the URL; there are no query parameters. The trailing
     * comma after the single parameter is legal Kotlin and changes nothing in the request.
     */
    @GET("user/api/v1/users/{membership_number}/booking_informations/reservation")
    suspend fun getBookingInformations(
        @Path("membership_number") membershipNumber: String,
    ): Response<UserApiV1UsersMembershipNumberBookingInformationsStayingGet200Response>

    /**
     * Page and per_page default to 1 and 50 at the Kotlin call site, so a plain call sends
     * "?page=1&per_page=50". Passing null for either one leaves it out of the query.
     */
    @GET("user/api/v1/users/{membership_number}/coupons")
    suspend fun getCoupons(
        @Path("membership_number") membershipNumber: String,
        @Query("page") page: Int? = 1,
        @Query("per_page") perPage: Int? = 50
    ): Response<UserApiV1UsersMembershipNumberCouponsGet200Response>


    /**
     * Each optional query defaults to null and is left out when null. For example, giving a
     * birthday and pin code but no phone number sends only "?birthday=…&pin_code=…". The
     * membership number itself travels as a path segment.
     */
    @GET("user/api/v1/users/inquiry/{membership_number}")
    suspend fun getInquiryMembershipNumber(
        @Path("membership_number") membershipNumber: String,
        @Query("birthday") birthday: String? = null,
        @Query("pin_code") pinCode: String? = null,
        @Query("phone_number") phoneNumber: String? = null
    ): Response<UserApiV1UsersInquiryMembershipNumberGet200Response>

    /**
     * Unlike most member calls here, the membership number goes into the query string rather than
     * the path. The request therefore stays at a fixed URL for every member.
     */
    @GET("user/api/v1/users/inquiry/check_profile_exist")
    suspend fun checkProfileExist(
        @Query("membership_number") membershipNumber: String
    ): Response<UsersInquiryCheckProfileExistGet200Response>

    /**
     * Both query values are required Strings, so both are always sent. The response reuses the
     * inquiry response type from the membership-number lookup above, so callers can handle both
     * lookups with the same parsing.
     */
    @GET("user/nishitetsu/api/v1/users/prev_card_user")
    suspend fun getPrevCardUserForNishitetsu(
        @Query("card_code") cardCode: String,
        @Query("birthday") birthday: String
    ): Response<UserApiV1UsersInquiryMembershipNumberGet200Response>

    /**
     * Sends phone number, birthday and code together as required query values. It shares its
     * response type with the membership-number inquiry, so one result handler fits both.
     */
    @GET("user/api/v1/users/inquiry/verify")
    suspend fun verifyInquiry(
        @Query("phone_number") phoneNumber: String,
        @Query("birthday") birthday: String,
        @Query("code") code: String
    ): Response<UserApiV1UsersInquiryMembershipNumberGet200Response>

    /**
     * Takes exactly the same three query values and returns the same type as verifyInquiry. Only
     * the path differs, so switching between the two flows is a matter of picking the method.
     */
    @GET("user/nishitetsu/api/v1/users/prev_card_user/verify")
    suspend fun verifyPrevCardUser(
        @Query("phone_number") phoneNumber: String,
        @Query("birthday") birthday: String,
        @Query("code") code: String
    ): Response<UserApiV1UsersInquiryMembershipNumberGet200Response>

    /**
     * Posts the inquiry request type as a JSON body. requestPrevCardUser below takes the same body
     * type and gives the same response type, so one request object can be built for either flow.
     */
    @POST("user/api/v1/users/inquiry/request")
    suspend fun requestInquiry(
        @Body userApiV1UsersInquiryRequestPostRequest: UserApiV1UsersInquiryRequestPostRequest
    ): Response<UserApiV1UsersInquiryRequestPost201Response>

    /**
     * Mirrors requestInquiry: same body type, same response type, and only the path differs.
     */
    @POST("user/nishitetsu/api/v1/users/prev_card_user/request")
    suspend fun requestPrevCardUser(
        @Body userApiV1UsersInquiryRequestPostRequest: UserApiV1UsersInquiryRequestPostRequest
    ): Response<UserApiV1UsersInquiryRequestPost201Response>

    /**
     * The token request goes as a JSON body. Non-2xx statuses return normally inside the Response,
     * so callers must check the status before using body().
     */
    @POST("user/api/v1/users/tablecheck/token")
    suspend fun checkTableToken(
        @Body requestBody: TableCheckTokenPostRequest
    ): Response<UserApiV1UsersTablecheckTokenPost201Response>

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @POST("v2/payment/public_key")
    suspend fun getPublicKey(@Field("request_id") requestId: String): ApiObjectResponse<PublicKeyResponse>

    /**
     * The Int fields are sent as decimal text, for example paymentAmount 1500 and point 0 become
     * "payment_amount=1500&point=0". Each nullable card field is dropped from the body when null,
     * so with all five null only request_id, payment_amount and point are sent. Non-2xx responses
     * throw HttpException and never reach the caller as a value.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @POST("v2/payment/settlement")
    suspend fun postPaymentSettlement(
        @Field("request_id") requestId: String,
        @Field("payment_amount") paymentAmount: Int,
        @Field("point") point: Int,
        @Field("gmo_card_type") gmoCardType: String?,
        @Field("gmo_token") gmoToken: String?,
        @Field("gmo_card_seq") gmoCardSeq: String?,
        @Field("security_code") securityCode: String?,
        @Field("register_this_card") registerThisCard: String?,
    ): ApiObjectResponse<PaymentResult>

    /**
     * The single token field is non-nullable, so it is always present in the form body. The result
     * type matches settlement's, and errors throw rather than return.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @POST("v2/payment/credit/add")
    suspend fun postRegisterCard(
        @Field("gmo_token") gmoToken: String
    ): ApiObjectResponse<PaymentResult>

    /**
     * A bare GET whose parsed body is returned directly. A non-2xx status throws HttpException, so
     * callers need a try/catch to tell failures apart from an empty card list.
     */
    @GET("v2/payment/card_info")
    suspend fun getCreditCardInfo(
    ): ApiObjectResponse<CardInfoResponse>

    /**
     * The fields are form-encoded into the request body; a null one is left out. The whole image string is
     * percent-encoded, so the body grows with the image size. Non-2xx statuses throw.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @POST("v1/checkin")
    suspend fun checkIn(
        @Field("image") image: String,
        @Field("prefecture") prefecture: String?,
        @Field("city") city: String?,
        @Field("village") village: String?,
        @Field("phone") phone: String?,
        @Field("name") name: String
    ): ApiObjectResponse<CheckInRequestId>

    /**
     * Both fields are non-nullable and so always present in the form body. The returned request id
     * comes straight from the parsed body; any non-2xx status throws.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @POST("v1/checkout")
    suspend fun getCheckOutRequestId(
        @Field("room_num") roomNum: String,
        @Field("invoice_name") invoiceName: String,
    ): ApiObjectResponse<CheckOutRequestId>

    /**
     * Has no parameters, so Retrofit sends this POST with an empty request body. The parsed
     * request id is returned directly, and HTTP errors throw.
     */
    @POST("v1/reservation")
    suspend fun reservation(
    ): ApiObjectResponse<ReservationRequestId>

    /**
     * Like reservation, this POST carries an empty body and returns the parsed request id
     * directly. It throws on non-2xx statuses.
     */
    @POST("v1/point")
    suspend fun getPointRequestId(
    ): ApiObjectResponse<PointRequestId>

    /**
     * Sends one form field, request_id, and returns the parsed result. HTTP errors surface as
     * exceptions, not as a status to check.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @POST("v1/reservation/cancel_request")
    suspend fun postCancelReservationRequest(@Field("request_id") requestId: String): ApiObjectResponse<CancelRequestId>

    /**
     * golf_courses is a single String field, so the caller must encode any collection into that
     * one value before the call. The result type lives in the view-model package and is parsed
     * from the body directly.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @POST("v1/register_annual_payment")
    suspend fun postRegisterAnnualPayment(@Field("golf_courses") golfCourses: String): ApiObjectResponse<RegisterAnnualPaymentResult>

    /**
     * request_id goes in the query string. The nested generic ReservationResult<ReservationObject>
     * is taken from this signature, so the converter parses the inner objects as ReservationObject
     * and not as untyped maps.
     */
    @GET("v1/reservation/result")
    suspend fun getReservationResult(@Query("request_id") requestId: String): ApiObjectResponse<ReservationResult<ReservationObject>>

    /**
     * Although this is a POST, request_id goes into the URL as a query value and the body is sent
     * empty. The nested PointResultResponse<PointInfo> type is read from the signature, as for
     * getReservationResult.
     */
    @POST("v1/point/result")
    suspend fun getPointResult(@Query("request_id") requestId: String): ApiObjectResponse<PointResultResponse<PointInfo>>

    /**
     * The leading slash makes this path resolve from the host root, not under the base URL's path.
     * It returns the same type as getCouponDetail, so a used coupon can be parsed like a fetched
     * one.
     */
    @POST("/user/api/v1/users/{membership_number}/coupons/{coupon_code}/use")
    suspend fun useCoupon(
        @Path("membership_number") membershipNumber: String,
        @Path("coupon_code") couponCode: String,
        @Body request: UserApiV1UseCouponRequest
    ): Response<UserApiV1UsersMembershipNumberCouponsCouponCodeGet200Response>

    /**
     * The same model type serves as the JSON request body and as the payload type inside the
     * response wrapper. The Response wrapper keeps failures as statuses rather than exceptions.
     */
    @POST("v1/coupon/use")
    suspend fun useNanseiCoupon(@Body requestBody: NanseiUsedCoupon) : Response<NanseiBaseResponse<NanseiUsedCoupon>>

    /**
     * spmc_id fills the single path segment. The reservation details are returned directly, so a
     * non-2xx status throws instead of returning.
     */
    @GET("v1/user/reservation_detail_info/{spmc_id}")
    suspend fun getReservationInformation(
        @Path("spmc_id") spmcId: String,
    ): ApiObjectResponse<ReservationInformationsResponse>

    /**
     * The member sending points goes in the path, and the gift details go in the JSON body. The
     * creation result comes back inside a Response.
     */
    @POST("user/api/v1/users/{membership_number}/gift_points")
    suspend fun giveGiftPoints(
        @Path("membership_number") membershipNumber: String,
        @Body requestBody: UserApiV1UsersMembershipNumberGiftPointsPostRequest
    ): Response<UserApiV1UsersMembershipNumberGiftPointsPost201Response>


    /**
     * Two membership numbers are involved: the caller's goes in the path and the other member's in
     * target_membership_number. Swapping them would check the wrong member's status.
     */
    @GET("user/api/v1/users/{membership_number}/gift_points/user_status")
    suspend fun checkUserPointStatus(
        @Path("membership_number") membershipNumber: String,
        @Query("target_membership_number") targetMembershipNumber: String,
    ): Response<UserApiV1UsersMembershipNumberGiftPointsUserStatusGet200Response>

    /**
     * A PUT with no body parameter, so Retrofit sends an empty body. The Int id is written in
     * decimal into the path, for example 42 gives ".../gift_points/42/confirm".
     */
    @PUT("user/api/v1/users/{membership_number}/gift_points/{gift_point_id}/confirm")
    suspend fun confirmGiftPoint(
        @Path("membership_number") membershipNumber: String,
        @Path("gift_point_id") giftPointId: Int,
    ): Response<UserApiV1UsersMembershipNumberDelete200Response1>

    /**
     * Uses the same membership and gift-point path as confirm and accept but without the trailing
     * action segment. DELETE carries no body here.
     */
    @DELETE("user/api/v1/users/{membership_number}/gift_points/{gift_point_id}")
    suspend fun cancelSendGiftPoint(
        @Path("membership_number") membershipNumber: String,
        @Path("gift_point_id") giftPointId: Int,
    ): Response<UserApiV1UsersMembershipNumberDelete200Response1>

    /**
     * Unlike confirmGiftPoint, accepting sends a JSON body along with the two path values. It has
     * its own response type rather than the shared plain one.
     */
    @PUT("user/api/v1/users/{membership_number}/gift_points/{gift_point_id}/accept")
    suspend fun acceptGiftPoints(
        @Path("membership_number") membershipNumber: String,
        @Path("gift_point_id") giftPointId: Int,
        @Body requestBody: UserApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPutRequest
    ): Response<UserApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPut200Response>

    /**
     * Both values are path segments. This returns the same type as useCoupon, so detail and use
     * results can share parsing.
     */
    @GET("user/api/v1/users/{membership_number}/coupons/{coupon_code}")
    suspend fun getCouponDetail(
        @Path("membership_number") membershipNumber: String,
        @Path("coupon_code") couponCode: String,
    ): Response<UserApiV1UsersMembershipNumberCouponsCouponCodeGet200Response>

    /**
     * A DELETE that identifies the card by a query value rather than by the path. It returns the
     * card-info type directly and throws on non-2xx.
     */
    @DELETE("v2/payment/credit/delete")
    suspend fun deleteCreditCardInfo(
        @Query("gmo_card_seq") gmoCardSeq: String,
    ): ApiObjectResponse<CardInfoResponse>


    /**
     * The leading slash resolves this path from the host root. It returns the sign-in response
     * type, the same one signIn and the refresh calls return.
     */
    @PUT("/user/api/v1/users/password/force_reset")
    suspend fun forceUpdatePassword(
        @Body requestBody: ForceUpdatePasswordPutRequest
    ): Response<UserApiV1UsersSignInPost200Response>

    /**
     * No leading slash, so unlike forceUpdatePassword this resolves under the base URL's path. It
     * also returns the sign-in response type.
     */
    @PUT("user/api/v1/users/password/reset")
    suspend fun setNewPassword(
        @Body requestBody: UserApiV1UsersPasswordResetPutRequest
    ): Response<UserApiV1UsersSignInPost200Response>

    /**
     * The member's number goes in the path with a JSON body, and the result has its own password
     * response type, unlike the two reset calls above.
     */
    @PUT("user/api/v1/users/{membership_number}/password")
    suspend fun changePassword(
        @Path("membership_number") membershipNumber: String,
        @Body requestBody: UserApiV1UsersMembershipNumberPasswordPutRequest
    ): Response<UserApiV1UsersMembershipNumberPasswordPut200Response>


    /**
     * A POST whose only input is the user_id query value, so the body is sent empty. The token
     * payload is returned directly, and HTTP errors throw.
     */
    @POST("v1/user/tablecheck_get_token")
    suspend fun checkTableTokenSeagaia(
        @Query("user_id") userId: String,
    ): ApiObjectResponse<UserApiV1UsersTablecheckTokenPost201ResponsePayload>

    /**
     * Posts a JSON body and returns the sign-in response type shared with signIn and the token
     * refresh calls.
     */
    @POST("user/api/v1/users/kintetsu/token")
    suspend fun kintetsuGetToken(
        @Body bodyRequest: UsersKintetsuGetTokenRequest
    ): Response<UserApiV1UsersSignInPost200Response>

    /**
     * The path ends with a slash, and Retrofit sends it exactly as written, so the URL keeps that
     * slash. It returns the sign-in response type.
     */
    @POST("user/api/v1/users/kintetsu/linkage/")
    suspend fun kintetsuLinkage(
        @Body bodyRequest: KintetsuLinkagePostRequest
    ): Response<UserApiV1UsersSignInPost200Response>

    /**
     * Uses the same path and body type as the synchronous Call-returning refresh near the top of
     * this interface. This version is the suspend one, for use from coroutines.
     */
    @POST("user/api/v1/users/kintetsu/refresh_token")
    suspend fun kintetsuRefreshToken(
        @Body bodyRequest: UserApiV1AuthTokenRefreshPostRequest
    ): Response<UserApiV1UsersSignInPost200Response>


    /**
     * A POST with no parameters, so the request body is empty. The response type is shared with
     * member registration and updates.
     */
    @POST("user/api/v1/users/kintetsu/update")
    suspend fun kintetsuUpdateUser(
    ): Response<UserApiV1UsersPost201Response>

    /**
     * The leading slash resolves this path from the host root. The JSON body starts the linkage
     * request, and the reply uses the empty-payload response type.
     */
    @POST("/user/api/v1/users/kintetsu/linkage/request")
    suspend fun kintetsuRequestLinkWithMiyakoAccount(
        @Body bodyRequest: UserApiV1UsersKintetsuLinkagePostRequest
    ): Response<UsersKintetsuEmptyPayloadGet200Response>

    /**
     * Both queries default to null and are dropped when null, so a call with no arguments sends
     * the bare path. The leading slash resolves it from the host root.
     */
    @GET("/user/api/v1/users/kintetsu/linkage/verify")
    suspend fun verifyCodeKintetsuRequestLinkWithMiyakoAccount(
        @Query("membership_number") membershipNumber: String? = null,
        @Query("code") code: String? = null
    ): Response<UsersKintetsuEmptyPayloadGet200Response>

    /**
     * No leading slash, so this resolves under the base URL's path, unlike the rank and statistics
     * calls that follow.
     */
    @GET("user/api/v1/users/{membership_number}/tripla/settings")
    suspend fun getTriplaSettings(
        @Path("membership_number") membershipNumber: String
    ): Response<UserApiV1UsersMembershipNumberTriplaSettingsGet200Response>

    /**
     * The leading slash resolves this path from the host root. The membership number is its only
     * input.
     */
    @GET("/user/api/v1/users/{membership_number}/tripla_points/rank")
    suspend fun getTriplaPoinRank(
        @Path("membership_number") membershipNumber: String
    ): Response<UserApiV1UsersTriplaPointsRankResponse>

    /**
     * Shares the tripla_points path prefix with the rank call and resolves from the host root the
     * same way. It returns its own statistics response type.
     */
    @GET("/user/api/v1/users/{membership_number}/tripla_points/statistics")
    suspend fun getTriplaPoints(
        @Path("membership_number") membershipNumber: String
    ): Response<GetTriplaPoint200Response>


    /**
     * The leading slash resolves this path from the host root. It reads the same informations
     * collection as the notification calls, but at its own unread_status sub-path.
     */
    @GET("/user/api/v1/users/{membership_number}/informations/unread_status")
    suspend fun getUnReadStatus(
        @Path("membership_number") membershipNumber: String
    ): Response<UserApiV1UnReadStatusGet200Response>



    /**
     * A POST with only a path value, so Retrofit sends an empty body. The leading slash resolves
     * it from the host root.
     */
    @POST("/user/api/v1/users/{membership_number}/tripla/sso/token_refresh")
    suspend fun getTriplaSSORefreshToken(
        @Path("membership_number") membershipNumber: String
    ): Response<UserApiV1TriplaSSOTokenPost200Response>

    /**
     * Like the SSO refresh above, this POST carries an empty body and resolves from the host root.
     * It returns the invitation-code response type.
     */
    @POST("/user/api/v1/users/{membership_number}/invitation/register")
    suspend fun getInvitationCode(
        @Path("membership_number") membershipNumber: String
    ): Response<UserApiV1GetInvitationCode200Response>

    /**
     * A bare GET with no inputs. The member info is returned directly, so HTTP errors throw.
     */
    @GET("v1/membership_info")
    suspend fun getGolfMemberInfo(
    ): ApiObjectResponse<GolfMemberInfoResponse>

    /**
     * A parameterless GET whose Response wrapper keeps error statuses as values for the caller to
     * check.
     */
    @GET("user/api/v1/prefectures")
    suspend fun getPrefectures(): Response<UserApiV1PrefecturesGet200Response>
}
