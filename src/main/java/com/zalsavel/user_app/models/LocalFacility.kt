package com.zalsavel.user_app.models

/**
 * 施設情報
 */
data class LocalFacility(

    val id: Int = 0,    // 施設ID
    val name: String = ""   // 施設名

)
