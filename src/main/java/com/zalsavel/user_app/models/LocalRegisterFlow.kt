package com.zalsavel.user_app.models

import com.zalsavel.user_app.utils.RegisterFlow

/**
 * 顧客登録情報のモデル
 */
data class LocalRegisterFlow(

    var flow: RegisterFlow = RegisterFlow.NotEnrolled,  // 顧客登録フロー判定用

    var steps: List<Int> = emptyList(),     // ステップ進捗

    var currentStep: Int = 0,   // 現在のステップ

    var accessToken: Token = Token(),   // アクセストークン

    var refreshToken: Token = Token(),  // リフレッシュトークン

    var memberInformation: MemberInformation = MemberInformation(), // 顧客情報のモデル

    var onlyHaveCardSeagaia: Boolean = false   // シーガイアのカードのみ所持しているかのフラグ

)
