/*
 * Lists the events of a prefecture picker: fetching and closing the list, and choosing one entry,
 * which carries the selected `Prefecture` model.
 */
package com.zalsavel.user_app.models.ui_actions

import org.openapitools.client.models.Prefecture

sealed class PrefectureFieldAction {
    object ClosePrefectureList : PrefectureFieldAction()
    object GetPrefectures : PrefectureFieldAction()
    data class SelectPrefecture(
        val prefecture: Prefecture
    ) : PrefectureFieldAction()
}
