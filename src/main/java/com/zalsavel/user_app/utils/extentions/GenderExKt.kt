/*
 * Maps each Gender to its UserGender value. The when is exhaustive, so adding a Gender constant
 * breaks compilation until it is mapped here.
 */
package com.zalsavel.user_app.utils.extentions

import com.zalsavel.user_app.utils.Gender

import org.openapitools.client.models.UserGender

fun Gender.toUserGender(): UserGender {
    return when (this) {
        Gender.Male -> UserGender._1
        Gender.Female -> UserGender._2
        Gender.Other -> UserGender._3
        Gender.UnAnswer -> UserGender._4
    }
}
