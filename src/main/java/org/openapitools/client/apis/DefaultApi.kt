package org.openapitools.client.apis

import com.google.gson.annotations.SerializedName

import org.openapitools.client.models.UserApiV1AreasGet200Response
import org.openapitools.client.models.UserApiV1AuthTokenRefreshPostRequest
import org.openapitools.client.models.UserApiV1CampaignsCampaignIdGet200Response
import org.openapitools.client.models.UserApiV1CampaignsGet200Response
import org.openapitools.client.models.UserApiV1FacilitiesGet200Response
import org.openapitools.client.models.UserApiV1PostalcodeGet200Response
import org.openapitools.client.models.UserApiV1PrefecturesGet200Response
import org.openapitools.client.models.UserApiV1UsersInquiryMembershipNumberGet200Response
import org.openapitools.client.models.UserApiV1UsersInquiryRequestPost201Response
import org.openapitools.client.models.UserApiV1UsersInquiryRequestPostRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberBookingInformationsStayingGet200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberCouponsCouponCodeGet200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberCouponsGet200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberDelete200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberDelete200Response1
import org.openapitools.client.models.UserApiV1UsersMembershipNumberDeleteRequest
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
import org.openapitools.client.models.UserApiV1UsersMembershipNumberPasswordPutRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberPointsGet200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberPointsGrantCalculatePost201Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberPointsGrantCalculatePostRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberPointsGrantPost201Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberPointsGrantPostRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberPointsHistoriesGet200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberPointsUsePost201Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberPointsUsePostRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200Response
import org.openapitools.client.models.UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGetRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberTriplaSettingsGet200Response
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201Response
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPostRequest
import org.openapitools.client.models.UserApiV1UsersPasswordResetPutRequest
import org.openapitools.client.models.UserApiV1UsersPasswordVerifyGet200Response
import org.openapitools.client.models.UserApiV1UsersPost201Response
import org.openapitools.client.models.UserApiV1UsersPostRequest
import org.openapitools.client.models.UserApiV1UsersRegisterRequestPostRequest
import org.openapitools.client.models.UserApiV1UsersRegisterVerifyGet200Response
import org.openapitools.client.models.UserApiV1UsersSignInPost200Response
import org.openapitools.client.models.UserApiV1UsersSignInPostRequest
import org.openapitools.client.models.UserApiV1UsersTablecheckTokenPost201Response

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit binding for the user API, with one suspend method per endpoint. Every path has no
 * leading slash, so Retrofit resolves it against the base URL and keeps any path the base URL
 * already has. The base URL must end in "/": for example a base of ".../app/" plus
 * "user/api/v1/areas" gives ".../app/user/api/v1/areas".
 */
interface DefaultApi {

    /**
     * エリア一覧取得
     *
     * @param AUTHORIZATIONCLIENT 
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @return [UserApiV1AreasGet200Response]
     */
    @GET("user/api/v1/areas")
    suspend fun userApiV1AreasGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Query("lang") lang: Lang_userApiV1AreasGet = Lang_userApiV1AreasGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null): Response<UserApiV1AreasGet200Response>

    /**
     * アクセストークンを生成する
     *
     * @param AUTHORIZATIONCLIENT 
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1AuthTokenRefreshPostRequest  (optional)
     * @return [UserApiV1UsersSignInPost200Response]
     */
    @POST("user/api/v1/auth/token_refresh")
    suspend fun userApiV1AuthTokenRefreshPost(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Query("lang") lang: Lang_userApiV1AuthTokenRefreshPost = Lang_userApiV1AuthTokenRefreshPost.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1AuthTokenRefreshPostRequest: UserApiV1AuthTokenRefreshPostRequest? = null): Response<UserApiV1UsersSignInPost200Response>

    /**
     * キャンペーン詳細取得
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param campaignId 
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @return [UserApiV1CampaignsCampaignIdGet200Response]
     */
    @GET("user/api/v1/campaigns/{campaign_id}")
    suspend fun userApiV1CampaignsCampaignIdGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("campaign_id") campaignId: kotlin.Int, @Query("lang") lang: Lang_userApiV1CampaignsCampaignIdGet = Lang_userApiV1CampaignsCampaignIdGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null): Response<UserApiV1CampaignsCampaignIdGet200Response>

    /**
     * キャンペーン一覧取得
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param facilityId 施設ID (optional)
     * @param onlyFavorite 一覧タブで指定します。true: お気に入り施設のみフィルター、false: そのまま取得 (optional)
     * @param page 何ページ目を取得するか (optional, default to 1)
     * @param perPage 1ページあたりの取得上限 (optional, default to 50)
     * @return [UserApiV1CampaignsGet200Response]
     */
    @GET("user/api/v1/campaigns")
    suspend fun userApiV1CampaignsGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Query("lang") lang: Lang_userApiV1CampaignsGet = Lang_userApiV1CampaignsGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Query("facility_id") facilityId: kotlin.Int? = null, @Query("only_favorite") onlyFavorite: kotlin.Boolean? = null, @Query("page") page: kotlin.Int? = 1, @Query("per_page") perPage: kotlin.Int? = 50): Response<UserApiV1CampaignsGet200Response>

    /**
     * 施設一覧取得
     *
     * @param AUTHORIZATIONCLIENT 
     * @param parentFacilityCode 親施設コード
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param areaId エリアID (optional)
     * @param brandId ブランドID (optional)
     * @param isForeignCountry 国内外区分 (optional)
     * @param kind 種別 1: ホテル 2: 民泊 (optional)
     * @param findAll true: すべての 施設を取得 false: 現在利用可能なもののみ (optional)
     * @param page 何ページ目を取得するか (optional, default to 1)
     * @param perPage 1ページあたりの取得上限 (optional, default to 50)
     * @param lang  (optional, default to ja)
     * @return [UserApiV1FacilitiesGet200Response]
     */
    @GET("user/api/v1/facilities")
    suspend fun userApiV1FacilitiesGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Query("parent_facility_code") parentFacilityCode: kotlin.String, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Query("area_id") areaId: kotlin.Int? = null, @Query("brand_id") brandId: kotlin.Int? = null, @Query("is_foreign_country") isForeignCountry: kotlin.Boolean? = null, @Query("kind") kind: kotlin.Int? = null, @Query("find_all") findAll: kotlin.Boolean? = null, @Query("page") page: kotlin.Int? = 1, @Query("per_page") perPage: kotlin.Int? = 50, @Query("lang") lang: Lang_userApiV1FacilitiesGet = Lang_userApiV1FacilitiesGet.ja): Response<UserApiV1FacilitiesGet200Response>

    /**
     * 郵便番号から住所を取得
     *
     * @param AUTHORIZATIONCLIENT 
     * @param postalcode 郵便番号
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param lang  (optional, default to ja)
     * @return [UserApiV1PostalcodeGet200Response]
     */
    @GET("user/api/v1/postalcode")
    suspend fun userApiV1PostalcodeGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Query("postalcode") postalcode: kotlin.String, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Query("lang") lang: Lang_userApiV1PostalcodeGet = Lang_userApiV1PostalcodeGet.ja): Response<UserApiV1PostalcodeGet200Response>

    /**
     * 都道府県一覧
     *
     * @param AUTHORIZATIONCLIENT 
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @return [UserApiV1PrefecturesGet200Response]
     */
    @GET("user/api/v1/prefectures")
    suspend fun userApiV1PrefecturesGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Query("lang") lang: Lang_userApiV1PrefecturesGet = Lang_userApiV1PrefecturesGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null): Response<UserApiV1PrefecturesGet200Response>

    /**
     * アクセスキー発行
     *
     * @param AUTHORIZATIONCLIENT 
     * @param membershipNumber 会員番号
     * @param birthday 生年月日
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @return [UserApiV1UsersInquiryMembershipNumberGet200Response]
     */
    @GET("user/api/v1/users/inquiry/{membership_number}")
    suspend fun userApiV1UsersInquiryMembershipNumberGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("birthday") birthday: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersInquiryMembershipNumberGet = Lang_userApiV1UsersInquiryMembershipNumberGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null): Response<UserApiV1UsersInquiryMembershipNumberGet200Response>

    /**
     * 認証意向メール送信
     *
     * @param AUTHORIZATIONCLIENT 
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1UsersInquiryRequestPostRequest  (optional)
     * @return [UserApiV1UsersInquiryRequestPost201Response]
     */
    @POST("user/api/v1/users/inquiry/request")
    suspend fun userApiV1UsersInquiryRequestPost(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersInquiryRequestPost = Lang_userApiV1UsersInquiryRequestPost.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1UsersInquiryRequestPostRequest: UserApiV1UsersInquiryRequestPostRequest? = null): Response<UserApiV1UsersInquiryRequestPost201Response>

    /**
     * 認証意向メール認証
     *
     * @param AUTHORIZATIONCLIENT 
     * @param phoneNumber 電話番号
     * @param birthday 生年月日
     * @param code 認証コード（メールに記載されたもの）
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @return [UserApiV1UsersInquiryMembershipNumberGet200Response]
     */
    @GET("user/api/v1/users/inquiry/verify")
    suspend fun userApiV1UsersInquiryVerifyGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Query("phone_number") phoneNumber: kotlin.String, @Query("birthday") birthday: kotlin.String, @Query("code") code: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersInquiryVerifyGet = Lang_userApiV1UsersInquiryVerifyGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null): Response<UserApiV1UsersInquiryMembershipNumberGet200Response>

    /**
     * 予約中予約一覧取得
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @return [UserApiV1UsersMembershipNumberBookingInformationsStayingGet200Response]
     */
    @GET("user/api/v1/users/{membership_number}/booking_informations/reservation")
    suspend fun userApiV1UsersMembershipNumberBookingInformationsReservationGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberBookingInformationsReservationGet = Lang_userApiV1UsersMembershipNumberBookingInformationsReservationGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null): Response<UserApiV1UsersMembershipNumberBookingInformationsStayingGet200Response>

    /**
     * 滞在中予約一覧取得
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @return [UserApiV1UsersMembershipNumberBookingInformationsStayingGet200Response]
     */
    @GET("user/api/v1/users/{membership_number}/booking_informations/staying")
    suspend fun userApiV1UsersMembershipNumberBookingInformationsStayingGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberBookingInformationsStayingGet = Lang_userApiV1UsersMembershipNumberBookingInformationsStayingGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null): Response<UserApiV1UsersMembershipNumberBookingInformationsStayingGet200Response>

    /**
     * クーポン詳細取得
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param couponCode 
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @return [UserApiV1UsersMembershipNumberCouponsCouponCodeGet200Response]
     */
    @GET("user/api/v1/users/{membership_number}/coupons/{coupon_code}")
    suspend fun userApiV1UsersMembershipNumberCouponsCouponCodeGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Path("coupon_code") couponCode: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberCouponsCouponCodeGet = Lang_userApiV1UsersMembershipNumberCouponsCouponCodeGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null): Response<UserApiV1UsersMembershipNumberCouponsCouponCodeGet200Response>

    /**
     * クーポン一覧取得
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param page 何ページ目を取得するか (optional, default to 1)
     * @param perPage 1ページあたりの取得上限 (optional, default to 50)
     * @return [UserApiV1UsersMembershipNumberCouponsGet200Response]
     */
    @GET("user/api/v1/users/{membership_number}/coupons")
    suspend fun userApiV1UsersMembershipNumberCouponsGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberCouponsGet = Lang_userApiV1UsersMembershipNumberCouponsGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Query("page") page: kotlin.Int? = 1, @Query("per_page") perPage: kotlin.Int? = 50): Response<UserApiV1UsersMembershipNumberCouponsGet200Response>

    /**
     * 会員退会
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1UsersMembershipNumberDeleteRequest1  (optional)
     * @return [UserApiV1UsersMembershipNumberDelete200Response1]
     */
    @HTTP(method = "DELETE", path = "user/api/v1/users/{membership_number}/", hasBody = true)
    suspend fun userApiV1UsersMembershipNumberDelete(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberDelete = Lang_userApiV1UsersMembershipNumberDelete.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1UsersMembershipNumberDeleteRequest1: UserApiV1UsersMembershipNumberDeleteRequest1? = null): Response<UserApiV1UsersMembershipNumberDelete200Response1>

    /**
     * メールアドレス更新
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang プリファレンス（デフォルトはja） (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1UsersMembershipNumberEmailPutRequest  (optional)
     * @return [UserApiV1UsersPost201Response]
     */
    @PUT("user/api/v1/users/{membership_number}/email")
    suspend fun userApiV1UsersMembershipNumberEmailPut(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberEmailPut = Lang_userApiV1UsersMembershipNumberEmailPut.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1UsersMembershipNumberEmailPutRequest: UserApiV1UsersMembershipNumberEmailPutRequest? = null): Response<UserApiV1UsersPost201Response>

    /**
     * メールアドレス更新要求
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1UsersMembershipNumberEmailRequestPostRequest  (optional)
     * @return [UserApiV1UsersMembershipNumberEmailRequestPost201Response]
     */
    @POST("user/api/v1/users/{membership_number}/email/request")
    suspend fun userApiV1UsersMembershipNumberEmailRequestPost(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberEmailRequestPost = Lang_userApiV1UsersMembershipNumberEmailRequestPost.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1UsersMembershipNumberEmailRequestPostRequest: UserApiV1UsersMembershipNumberEmailRequestPostRequest? = null): Response<UserApiV1UsersMembershipNumberEmailRequestPost201Response>

    /**
     * お気に入り施設削除
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param facilityId 施設ID 
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param lang  (optional, default to ja)
     * @return [UserApiV1UsersMembershipNumberDelete200Response1]
     */
    @DELETE("user/api/v1/users/{membership_number}/facilities/{facility_id}/favorites")
    suspend fun userApiV1UsersMembershipNumberFacilitiesFacilityIdFavoritesDelete(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Path("facility_id") facilityId: kotlin.Int, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberFacilitiesFacilityIdFavoritesDelete = Lang_userApiV1UsersMembershipNumberFacilitiesFacilityIdFavoritesDelete.ja): Response<UserApiV1UsersMembershipNumberDelete200Response1>

    /**
     * お気に入り施設登録
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param facilityId 施設ID 
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param lang  (optional, default to ja)
     * @return [UserApiV1UsersMembershipNumberDelete200Response1]
     */
    @POST("user/api/v1/users/{membership_number}/facilities/{facility_id}/favorites")
    suspend fun userApiV1UsersMembershipNumberFacilitiesFacilityIdFavoritesPost(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Path("facility_id") facilityId: kotlin.Int, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberFacilitiesFacilityIdFavoritesPost = Lang_userApiV1UsersMembershipNumberFacilitiesFacilityIdFavoritesPost.ja): Response<UserApiV1UsersMembershipNumberDelete200Response1>

    /**
     * 施設一覧取得
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param parentFacilityCode 親施設コード
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param areaId エリアID (optional)
     * @param brandId ブランドID (optional)
     * @param isForeignCountry 国内外区分 (optional)
     * @param onlyFavorite true: お気に入り施設のみフィルター false: そのまま取得 (optional)
     * @param kind 種別 1: ホテル 2: 民泊 (optional)
     * @param findAll true: すべての 施設を取得 false: 現在利用可能なもののみ (optional)
     * @param page 何ページ目を取得するか (optional, default to 1)
     * @param perPage 1ページあたりの取得上限 (optional, default to 50)
     * @param lang  (optional, default to ja)
     * @return [UserApiV1FacilitiesGet200Response]
     */
    @GET("user/api/v1/users/{membership_number}/facilities")
    suspend fun userApiV1UsersMembershipNumberFacilitiesGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("parent_facility_code") parentFacilityCode: kotlin.String, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Query("area_id") areaId: kotlin.Int? = null, @Query("brand_id") brandId: kotlin.Int? = null, @Query("is_foreign_country") isForeignCountry: kotlin.Boolean? = null, @Query("only_favorite") onlyFavorite: kotlin.Boolean? = null, @Query("kind") kind: kotlin.Int? = null, @Query("find_all") findAll: kotlin.Boolean? = null, @Query("page") page: kotlin.Int? = 1, @Query("per_page") perPage: kotlin.Int? = 50, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberFacilitiesGet = Lang_userApiV1UsersMembershipNumberFacilitiesGet.ja): Response<UserApiV1FacilitiesGet200Response>

    /**
     * FCMトークン更新
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1UsersMembershipNumberFcmTokenPostRequest  (optional)
     * @return [UserApiV1UsersMembershipNumberDelete200Response1]
     */
    @POST("user/api/v1/users/{membership_number}/fcm-token")
    suspend fun userApiV1UsersMembershipNumberFcmTokenPost(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberFcmTokenPost = Lang_userApiV1UsersMembershipNumberFcmTokenPost.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1UsersMembershipNumberFcmTokenPostRequest: UserApiV1UsersMembershipNumberFcmTokenPostRequest? = null): Response<UserApiV1UsersMembershipNumberDelete200Response1>

    /**
     * 個人取得
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @return [UserApiV1UsersMembershipNumberDelete200Response]
     */
    @GET("user/api/v1/users/{membership_number}/")
    suspend fun userApiV1UsersMembershipNumberGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberGet = Lang_userApiV1UsersMembershipNumberGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null): Response<UserApiV1UsersMembershipNumberDelete200Response>

    /**
     * ギフトポイント受領
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param giftPointId ギフトポイントのID 
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPutRequest  (optional)
     * @return [UserApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPut200Response]
     */
    @PUT("user/api/v1/users/{membership_number}/gift_points/{gift_point_id}/accept")
    suspend fun userApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPut(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Path("gift_point_id") giftPointId: kotlin.Int, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPut = Lang_userApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPut.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPutRequest: UserApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPutRequest? = null): Response<UserApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPut200Response>

    /**
     * ギフトポイント処理済更新
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param giftPointId ギフトポイントのID 
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @return [UserApiV1UsersMembershipNumberDelete200Response1]
     */
    @PUT("user/api/v1/users/{membership_number}/gift_points/{gift_point_id}/confirm")
    suspend fun userApiV1UsersMembershipNumberGiftPointsGiftPointIdConfirmPut(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Path("gift_point_id") giftPointId: kotlin.Int, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberGiftPointsGiftPointIdConfirmPut = Lang_userApiV1UsersMembershipNumberGiftPointsGiftPointIdConfirmPut.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null): Response<UserApiV1UsersMembershipNumberDelete200Response1>

    /**
     * ギフトポイント削除
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param giftPointId ギフトポイントのID 
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @return [UserApiV1UsersMembershipNumberDelete200Response1]
     */
    @DELETE("user/api/v1/users/{membership_number}/gift_points/{gift_point_id}")
    suspend fun userApiV1UsersMembershipNumberGiftPointsGiftPointIdDelete(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Path("gift_point_id") giftPointId: kotlin.Int, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberGiftPointsGiftPointIdDelete = Lang_userApiV1UsersMembershipNumberGiftPointsGiftPointIdDelete.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null): Response<UserApiV1UsersMembershipNumberDelete200Response1>

    /**
     * ギフトポイント送信
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1UsersMembershipNumberGiftPointsPostRequest  (optional)
     * @return [UserApiV1UsersMembershipNumberGiftPointsPost201Response]
     */
    @POST("user/api/v1/users/{membership_number}/gift_points")
    suspend fun userApiV1UsersMembershipNumberGiftPointsPost(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberGiftPointsPost = Lang_userApiV1UsersMembershipNumberGiftPointsPost.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1UsersMembershipNumberGiftPointsPostRequest: UserApiV1UsersMembershipNumberGiftPointsPostRequest? = null): Response<UserApiV1UsersMembershipNumberGiftPointsPost201Response>

    /**
     * ユーザーステータス取得
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param targetMembershipNumber ギフトポイント送信先の会員番号 
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @return [UserApiV1UsersMembershipNumberGiftPointsUserStatusGet200Response]
     */
    @GET("user/api/v1/users/{membership_number}/gift_points/user_status")
    suspend fun userApiV1UsersMembershipNumberGiftPointsUserStatusGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("target_membership_number") targetMembershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberGiftPointsUserStatusGet = Lang_userApiV1UsersMembershipNumberGiftPointsUserStatusGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null): Response<UserApiV1UsersMembershipNumberGiftPointsUserStatusGet200Response>

    /**
     * インフォメーション一覧取得
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param findAll true: お知らせ すべて表示 false: まだ読んでいないもののみ (optional)
     * @param page 何ページ目を取得するか (optional, default to 1)
     * @param perPage 1ページあたりの取得上限 (optional, default to 50)
     * @return [UserApiV1UsersMembershipNumberInformationsGet200Response]
     */
    @GET("user/api/v1/users/{membership_number}/informations")
    suspend fun userApiV1UsersMembershipNumberInformationsGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberInformationsGet = Lang_userApiV1UsersMembershipNumberInformationsGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Query("find_all") findAll: kotlin.Boolean? = null, @Query("page") page: kotlin.Int? = 1, @Query("per_page") perPage: kotlin.Int? = 50): Response<UserApiV1UsersMembershipNumberInformationsGet200Response>

    /**
     * パスワード更新
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1UsersMembershipNumberPasswordPutRequest  (optional)
     * @return [UserApiV1UsersInquiryMembershipNumberGet200Response]
     */
    @PUT("user/api/v1/users/{membership_number}/password")
    suspend fun userApiV1UsersMembershipNumberPasswordPut(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberPasswordPut = Lang_userApiV1UsersMembershipNumberPasswordPut.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1UsersMembershipNumberPasswordPutRequest: UserApiV1UsersMembershipNumberPasswordPutRequest? = null): Response<UserApiV1UsersInquiryMembershipNumberGet200Response>

    /**
     * ポイント取得
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @return [UserApiV1UsersMembershipNumberPointsGet200Response]
     */
    @GET("user/api/v1/users/{membership_number}/points")
    suspend fun userApiV1UsersMembershipNumberPointsGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberPointsGet = Lang_userApiV1UsersMembershipNumberPointsGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null): Response<UserApiV1UsersMembershipNumberPointsGet200Response>

    /**
     * ポイント算出用API
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1UsersMembershipNumberPointsGrantCalculatePostRequest  (optional)
     * @return [UserApiV1UsersMembershipNumberPointsGrantCalculatePost201Response]
     */
    @POST("user/api/v1/users/{membership_number}/points/grant/calculate")
    suspend fun userApiV1UsersMembershipNumberPointsGrantCalculatePost(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberPointsGrantCalculatePost = Lang_userApiV1UsersMembershipNumberPointsGrantCalculatePost.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1UsersMembershipNumberPointsGrantCalculatePostRequest: UserApiV1UsersMembershipNumberPointsGrantCalculatePostRequest? = null): Response<UserApiV1UsersMembershipNumberPointsGrantCalculatePost201Response>

    /**
     * ポイント付与用API
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1UsersMembershipNumberPointsGrantPostRequest  (optional)
     * @return [UserApiV1UsersMembershipNumberPointsGrantPost201Response]
     */
    @POST("user/api/v1/users/{membership_number}/points/grant")
    suspend fun userApiV1UsersMembershipNumberPointsGrantPost(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberPointsGrantPost = Lang_userApiV1UsersMembershipNumberPointsGrantPost.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1UsersMembershipNumberPointsGrantPostRequest: UserApiV1UsersMembershipNumberPointsGrantPostRequest? = null): Response<UserApiV1UsersMembershipNumberPointsGrantPost201Response>

    /**
     * ポイント履歴一覧取得
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param year 年 (optional)
     * @param fiscalYearFlag 年の指定がある場合にのみ使用。 trueの場合はyearを会計年度として取り扱い、falseの場合は暦年として扱います。  (optional)
     * @param page 何ページ目を取得するか (optional, default to 1)
     * @param perPage 1ページあたりの取得上限 (optional, default to 50)
     * @return [UserApiV1UsersMembershipNumberPointsHistoriesGet200Response]
     */
    @GET("user/api/v1/users/{membership_number}/points/histories")
    suspend fun userApiV1UsersMembershipNumberPointsHistoriesGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberPointsHistoriesGet = Lang_userApiV1UsersMembershipNumberPointsHistoriesGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Query("year") year: kotlin.Int? = null, @Query("fiscal_year_flag") fiscalYearFlag: kotlin.Boolean? = null, @Query("page") page: kotlin.Int? = 1, @Query("per_page") perPage: kotlin.Int? = 50): Response<UserApiV1UsersMembershipNumberPointsHistoriesGet200Response>

    /**
     * ポイント使用
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1UsersMembershipNumberPointsUsePostRequest  (optional)
     * @return [UserApiV1UsersMembershipNumberPointsUsePost201Response]
     */
    @POST("user/api/v1/users/{membership_number}/points/use")
    suspend fun userApiV1UsersMembershipNumberPointsUsePost(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberPointsUsePost = Lang_userApiV1UsersMembershipNumberPointsUsePost.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1UsersMembershipNumberPointsUsePostRequest: UserApiV1UsersMembershipNumberPointsUsePostRequest? = null): Response<UserApiV1UsersMembershipNumberPointsUsePost201Response>

    /**
     * 個人変更
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1UsersMembershipNumberDeleteRequest  (optional)
     * @return [UserApiV1UsersPost201Response]
     */
    @PUT("user/api/v1/users/{membership_number}/")
    suspend fun userApiV1UsersMembershipNumberPut(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberPut = Lang_userApiV1UsersMembershipNumberPut.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1UsersMembershipNumberDeleteRequest: UserApiV1UsersMembershipNumberDeleteRequest? = null): Response<UserApiV1UsersPost201Response>

    /**
     * 適用対象月一覧取得
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @return [UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200Response]
     */
    @GET("user/api/v1/users/{membership_number}/specifiable_benefit_months")
    suspend fun userApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet = Lang_userApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null): Response<UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200Response>

    /**
     * 特典適用対象月取得
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @return [UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200Response]
     */
    @GET("user/api/v1/users/{membership_number}/specified_benefit_month")
    suspend fun userApiV1UsersMembershipNumberSpecifiedBenefitMonthGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberSpecifiedBenefitMonthGet = Lang_userApiV1UsersMembershipNumberSpecifiedBenefitMonthGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null): Response<UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200Response>

    /**
     * 特典適用対象月変更
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param membershipNumber 会員番号
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1UsersMembershipNumberSpecifiedBenefitMonthGetRequest  (optional)
     * @return [UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200Response]
     */
    @POST("user/api/v1/users/{membership_number}/specified_benefit_month")
    suspend fun userApiV1UsersMembershipNumberSpecifiedBenefitMonthPost(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberSpecifiedBenefitMonthPost = Lang_userApiV1UsersMembershipNumberSpecifiedBenefitMonthPost.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1UsersMembershipNumberSpecifiedBenefitMonthGetRequest: UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGetRequest? = null): Response<UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200Response>

    /**
     * Tripla 設定取得
     *
     * @param AUTHORIZATIONCLIENT 
     * @param membershipNumber 
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @return [UserApiV1UsersMembershipNumberTriplaSettingsGet200Response]
     */
    @GET("user/api/v1/users/{membership_number}/tripla/settings")
    suspend fun userApiV1UsersMembershipNumberTriplaSettingsGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Path("membership_number") membershipNumber: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersMembershipNumberTriplaSettingsGet = Lang_userApiV1UsersMembershipNumberTriplaSettingsGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null): Response<UserApiV1UsersMembershipNumberTriplaSettingsGet200Response>

    /**
     * パスワード変更メール送信
     *
     * @param AUTHORIZATIONCLIENT 
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1UsersPasswordForgotPostRequest  (optional)
     * @return [UserApiV1UsersPasswordForgotPost201Response]
     */
    @POST("user/api/v1/users/password/forgot")
    suspend fun userApiV1UsersPasswordForgotPost(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersPasswordForgotPost = Lang_userApiV1UsersPasswordForgotPost.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1UsersPasswordForgotPostRequest: UserApiV1UsersPasswordForgotPostRequest? = null): Response<UserApiV1UsersPasswordForgotPost201Response>

    /**
     * パスワード変更
     *
     * @param AUTHORIZATIONCLIENT 
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1UsersPasswordResetPutRequest  (optional)
     * @return [UserApiV1UsersSignInPost200Response]
     */
    @PUT("user/api/v1/users/password/reset")
    suspend fun userApiV1UsersPasswordResetPut(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersPasswordResetPut = Lang_userApiV1UsersPasswordResetPut.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1UsersPasswordResetPutRequest: UserApiV1UsersPasswordResetPutRequest? = null): Response<UserApiV1UsersSignInPost200Response>

    /**
     * パスワード再設定用コード確認
     *
     * @param AUTHORIZATIONCLIENT 
     * @param code 認証コード（メールに記載されたもの）
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param membershipNumber 会員番号 (optional)
     * @param email Eメールアドレス (optional)
     * @return [UserApiV1UsersPasswordVerifyGet200Response]
     */
    @GET("user/api/v1/users/password/verify")
    suspend fun userApiV1UsersPasswordVerifyGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Query("code") code: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersPasswordVerifyGet = Lang_userApiV1UsersPasswordVerifyGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Query("membership_number") membershipNumber: kotlin.String? = null, @Query("email") email: kotlin.String? = null): Response<UserApiV1UsersPasswordVerifyGet200Response>

    /**
     * 個人登録
     *
     * @param AUTHORIZATIONCLIENT 
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1UsersPostRequest  (optional)
     * @return [UserApiV1UsersPost201Response]
     */
    @POST("user/api/v1/users")
    suspend fun userApiV1UsersPost(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersPost = Lang_userApiV1UsersPost.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1UsersPostRequest: UserApiV1UsersPostRequest? = null): Response<UserApiV1UsersPost201Response>

    /**
     * 入会意向メール送信
     *
     * @param AUTHORIZATIONCLIENT 
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1UsersRegisterRequestPostRequest  (optional)
     * @return [UserApiV1UsersMembershipNumberEmailRequestPost201Response]
     */
    @POST("user/api/v1/users/register/request")
    suspend fun userApiV1UsersRegisterRequestPost(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersRegisterRequestPost = Lang_userApiV1UsersRegisterRequestPost.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1UsersRegisterRequestPostRequest: UserApiV1UsersRegisterRequestPostRequest? = null): Response<UserApiV1UsersMembershipNumberEmailRequestPost201Response>

    /**
     * 入会意向メール認証
     *
     * @param AUTHORIZATIONCLIENT 
     * @param email Eメールアドレス
     * @param code 認証コード（メールに記載されたもの）
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @return [UserApiV1UsersRegisterVerifyGet200Response]
     */
    @GET("user/api/v1/users/register/verify")
    suspend fun userApiV1UsersRegisterVerifyGet(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Query("email") email: kotlin.String, @Query("code") code: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersRegisterVerifyGet = Lang_userApiV1UsersRegisterVerifyGet.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null): Response<UserApiV1UsersRegisterVerifyGet200Response>

    /**
     * サインイン
     *
     * @param AUTHORIZATIONCLIENT 
     * @param lang プリファレンス（デフォルトはja） (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @param userApiV1UsersSignInPostRequest  (optional)
     * @return [UserApiV1UsersSignInPost200Response]
     */
    @POST("user/api/v1/users/sign_in")
    suspend fun userApiV1UsersSignInPost(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersSignInPost = Lang_userApiV1UsersSignInPost.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null, @Body userApiV1UsersSignInPostRequest: UserApiV1UsersSignInPostRequest? = null): Response<UserApiV1UsersSignInPost200Response>

    /**
     * テーブルチェックコード発行
     *
     * @param AUTHORIZATIONCLIENT 
     * @param authorization Bearerトークン
     * @param lang  (optional, default to ja)
     * @param buildVersion  (optional)
     * @param deviceType  (optional)
     * @return [UserApiV1UsersTablecheckTokenPost201Response]
     */
    @POST("user/api/v1/users/tablecheck/token")
    suspend fun userApiV1UsersTablecheckTokenPost(@Header("AUTHORIZATION-CLIENT") aUTHORIZATIONCLIENT: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Query("lang") lang: Lang_userApiV1UsersTablecheckTokenPost = Lang_userApiV1UsersTablecheckTokenPost.ja, @Header("Build-Version") buildVersion: kotlin.String? = null, @Header("Device-Type") deviceType: kotlin.String? = null): Response<UserApiV1UsersTablecheckTokenPost201Response>

    /**
     * Each method has its own lang enum with identical constants, so a value from one method's
     * enum cannot be passed to another. Convert between them by name, e.g.
     * Lang_userApiV1CampaignsGet.valueOf(lang.name).
     */
    enum class Lang_userApiV1AreasGet(val value: kotlin.String) {
        // ja is the default lang on every method. lang is non-null, so it is always present in the
        // query string: omitting it sends lang=ja, never no lang at all.
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    /**
     * The token refresh method takes no Authorization header and returns the sign-in response
     * type, so its result can be handled the same way as a sign-in result.
     */
    enum class Lang_userApiV1AuthTokenRefreshPost(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1CampaignsCampaignIdGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    /**
     * In userApiV1CampaignsGet, lang comes before the optional facility, favorite and paging
     * filters. The other paged methods order these parameters differently.
     */
    enum class Lang_userApiV1CampaignsGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    /**
     * In userApiV1FacilitiesGet, lang is the last parameter, after page and perPage. A positional
     * call copied from a method where lang is third puts values in the wrong slots.
     */
    enum class Lang_userApiV1FacilitiesGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    /**
     * In userApiV1PostalcodeGet, lang follows the two optional headers, unlike most other methods.
     */
    enum class Lang_userApiV1PostalcodeGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1PrefecturesGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersInquiryMembershipNumberGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersInquiryRequestPost(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersInquiryVerifyGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberBookingInformationsReservationGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberBookingInformationsStayingGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberCouponsCouponCodeGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberCouponsGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberDelete(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberEmailPut(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberEmailRequestPost(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    /**
     * In the favorite delete method, lang comes after buildVersion and deviceType. The favorite
     * add method uses the same order.
     */
    enum class Lang_userApiV1UsersMembershipNumberFacilitiesFacilityIdFavoritesDelete(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    /**
     * The favorite add method has the same path and parameter order as the favorite delete method
     * above it; only the HTTP verb differs.
     */
    enum class Lang_userApiV1UsersMembershipNumberFacilitiesFacilityIdFavoritesPost(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    /**
     * In userApiV1UsersMembershipNumberFacilitiesGet, lang is last. This method also takes
     * onlyFavorite, which userApiV1FacilitiesGet lacks, so the two parameter lists do not line up
     * position for position.
     */
    enum class Lang_userApiV1UsersMembershipNumberFacilitiesGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberFcmTokenPost(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPut(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberGiftPointsGiftPointIdConfirmPut(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberGiftPointsGiftPointIdDelete(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberGiftPointsPost(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberGiftPointsUserStatusGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberInformationsGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberPasswordPut(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberPointsGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberPointsGrantCalculatePost(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberPointsGrantPost(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    /**
     * lang belongs to the point history method. In that method, year and fiscalYearFlag are
     * separate nullable parameters, and either one left null is not sent.
     */
    enum class Lang_userApiV1UsersMembershipNumberPointsHistoriesGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberPointsUsePost(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberPut(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberSpecifiedBenefitMonthGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersMembershipNumberSpecifiedBenefitMonthPost(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    /**
     * lang belongs to the Tripla settings method. That method is under the member path but takes
     * no Authorization header.
     */
    enum class Lang_userApiV1UsersMembershipNumberTriplaSettingsGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersPasswordForgotPost(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersPasswordResetPut(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersPasswordVerifyGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersPost(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersRegisterRequestPost(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersRegisterVerifyGet(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersSignInPost(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
    enum class Lang_userApiV1UsersTablecheckTokenPost(val value: kotlin.String) {
        @SerializedName("ja") ja("ja"),
        @SerializedName("en") en("en");
    }
}
