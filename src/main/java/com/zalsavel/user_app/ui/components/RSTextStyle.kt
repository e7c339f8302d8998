/*
 * Maps each text style to one colour resource id. RSText passes the chosen style's textColorRes to
 * colorResource when no explicit colour is given. The class is sealed, so every style is one of
 * these objects. Several objects share a resource, so equal colours don't mean equal styles.
 */
package com.zalsavel.user_app.ui.components

import com.zalsavel.user_app.R

/**
 * カラーパターンの名前
 */
sealed class RSTextStyle(val textColorRes: Int) {

    /**
     * LocalRSTextStyle falls back to Primary when no provider sets a style.
     */
    object Primary: RSTextStyle(R.color.primary)

    object Secondary: RSTextStyle(R.color.secondary)

    object Special: RSTextStyle(R.color.special)

    object Special1: RSTextStyle(R.color.color_b48a3d)

    /**
     * そんなに重要じゃないラベル
     * */
    object Label: RSTextStyle(R.color.color_2F1C00)

    /**
     * 通常テキスト
     * */
    object Normal: RSTextStyle(R.color.normal_text)

    /**
     * プレースホルダー
     * */
    object Placeholder: RSTextStyle(R.color.placeholder)
    /**
     * エラー
     * */
    object Error: RSTextStyle(R.color.error)

    /**
     * Coupon and Campaign resolve to the same colour resource.
     */
    object Coupon: RSTextStyle(R.color.color_233765)

    object Campaign: RSTextStyle(R.color.color_233765)

    object Black: RSTextStyle(R.color.switcher_border)

    object TextViewBorder: RSTextStyle(R.color.term_view_border)

    /**
     * Labels on a Primary button take the button's content colour.
     */
    object Button: RSTextStyle(R.color.secondary)

    /**
     * These styles, like Button, all resolve to secondary and render identically.
     */
    object ButtonPrimary: RSTextStyle(R.color.secondary)

    object PrimaryButton: RSTextStyle(R.color.secondary)

    object ButtonTextInverted: RSTextStyle(R.color.secondary)

    object Heading: RSTextStyle(R.color.secondary)

    /**
     * Names such as AppFontBold or SemiBold change no weight or font, since RSText reads only
     * textColorRes.
     */
    object AppFontBold: RSTextStyle(R.color.secondary)

    object SemiBold: RSTextStyle(R.color.secondary)

    /**
     * Text on a transparent button, over the screen background.
     */
    object Bold: RSTextStyle(R.color.primary)

    /**
     * Minor, ConfirmDialogDefaultContent and DefaultVariance share Normal's resource.
     */
    object Minor: RSTextStyle(R.color.normal_text)

    /**
     * Body text of dialogs and notes.
     */
    object ConfirmDialogDefaultContent: RSTextStyle(R.color.normal_text)

    object DefaultVariance: RSTextStyle(R.color.normal_text)
}
