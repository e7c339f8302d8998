/*
 * Supplies a new Compose state for whether the prefecture picker is shown, starting hidden; each
 * call returns a separate, independent state object.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MemberInfoStepSeagaiaShowPrefectures : () -> MutableState<Boolean> {
    /**
     * 都道府県選択の表示状態を生成する関数
     *
     * 初期状態は非表示なのでfalse
     */
    override fun invoke(): MutableState<Boolean>  {
        return mutableStateOf(false)
    }
}
