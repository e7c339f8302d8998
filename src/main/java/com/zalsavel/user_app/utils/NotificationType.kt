package com.zalsavel.user_app.utils

/*
1 クーポン
2 Web
3 キャンペーン
99 その他
*/

enum class NotificationType(val value: Int) {
    /**
     * The codes are explicit and Others is 99, so ordinals never match them.
     */
    Coupon(1),
    Website(2),
    Campaign(3),
    Others(99)
}
