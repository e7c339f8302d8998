/*
 * Keeps one shared login state (membership number, access and refresh tokens, login type) and
 * loads it lazily from values AppHelper reads for MainActivity.context. The first read of instance
 * loads it, and later reads return that same object. After removeInstance, the next read loads the
 * stored values again.
 */
package com.zalsavel.user_app.utils

import android.content.Context
import com.zalsavel.user_app.MainActivity
import com.zalsavel.user_app.models.Token
import org.openapitools.client.models.MiyakoLoginType

class LoginState(var membershipNumber: String, var accessToken: Token, var refreshToken: Token, var miyakoLoginType: MiyakoLoginType) {
    /**
     * JvmName gives these functions their own JVM names, because their default names would clash
     * with the accessors Kotlin generates for the var properties.
     */
    @JvmName("getMembershipNumberFunction")
    fun getMembershipNumber(): String = membershipNumber

    @JvmName("getAccessTokenFunction")
    fun getAccessToken(): Token = accessToken

    @JvmName("changeMembershipNumber")
    fun setMembershipNumber(membershipNumber: String) {
        this.membershipNumber = membershipNumber
    }

    companion object {
        private var _instance: LoginState? = null

        val instance: LoginState
            get() {
                if (_instance == null) {
                    _instance = fromSharedPreferences(MainActivity.context)
                }
                return _instance!!
            }

        @JvmName("getInstanceFunction")
        fun getInstance(): LoginState = instance

        fun removeInstance() {
            _instance = null
        }

        private fun fromSharedPreferences(context: Context): LoginState {
            // Only the first stored membership number is used, or an empty string when none is
            // stored.
            val membershipNumber = AppHelper.getMembershipNumbers(context).firstOrNull() ?: ""
            val accessToken = AppHelper.getAccessToken(context)
            val refreshToken = AppHelper.getRefreshToken(context)
            val miyakoLoginType = AppHelper.getMiyakoAccountType(context)

            return LoginState(membershipNumber, accessToken, refreshToken, miyakoLoginType)
        }
    }

}
