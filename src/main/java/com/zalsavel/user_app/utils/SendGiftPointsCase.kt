/*
 * Distinguishes the two gift-point sending cases, NotExisted and Existed.
 */
package com.zalsavel.user_app.utils

enum class SendGiftPointsCase {
    NotExisted,
    Existed
}
