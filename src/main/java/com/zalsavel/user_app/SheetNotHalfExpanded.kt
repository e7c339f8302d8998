/*
 * Returns false only for HalfExpanded, so any other ModalBottomSheetValue, such as Hidden or
 * Expanded, passes.
 */
package com.zalsavel.user_app

import androidx.compose.material.ModalBottomSheetValue

object SheetNotHalfExpanded : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(value: ModalBottomSheetValue) = value != ModalBottomSheetValue.HalfExpanded
}
