/*
 * Wraps three weights of one bundled font resource, each as its own single-face FontFamily, for
 * Compose text styles.
 */
package com.zalsavel.user_app.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.zalsavel.user_app.R

val notoSanJpRegular = FontFamily(
    Font(R.font.noto_sans_jp_regular)
)
val notoSanJpLight = FontFamily(
    Font(R.font.noto_sans_jp_light)
)
val notoSanJpBold = FontFamily(
    Font(R.font.noto_sans_jp_bold)
)
