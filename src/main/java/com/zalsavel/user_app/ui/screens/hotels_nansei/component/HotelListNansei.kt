/*
 * Renders hotel categories in one vertically scrolling column, each as a title, a primary-colored
 * divider and its hotels laid out by the category's order list. Codes are read from the head of a
 * per-category copy: 1 shows the next hotel alone, 2 pairs the next two hotels in an equal-width
 * row, and any other head, or an empty or absent list, shows hotels singly.
 */
package com.zalsavel.user_app.ui.screens.hotels_nansei.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

import org.openapitools.client.models.Hotel
import org.openapitools.client.models.HotelsList

@Composable
fun HotelListNansei(
    hotelCategories: List<HotelsList>,
    onHotelClick: (Hotel) -> Unit,
) {
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {
        // A null category name renders as an empty title.
        hotelCategories.forEach { category ->
            RSText(
                text = category.name ?: "",
                style = RSTextStyle.Normal,
            )

            // カテゴリ名の下にPrimary色の線を引く
            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 2.dp,
                color = colorResource(R.color.primary)
            )

            // A mutable copy lets codes be popped without altering the category's own list, and it
            // is rebuilt on each composition.
            val orderList = category.orderList?.toMutableList()

            // 2列の横並びを管理するためのリスト
            val rowItems = mutableListOf<@Composable () -> Unit>()

            // Example: codes [1, 2] with hotels A, B and C show A alone, then B and C side by
            // side, leaving the list empty.
            category.hotels?.forEach { hotel ->
                when (orderList?.firstOrNull()) {
                    1 -> {
                        HotelItem(hotel) { onHotelClick(it) }
                        orderList.removeAt(0)
                    }
                    2 -> {
                        // The item is held as a lambda so the first hotel of a pair is emitted
                        // only when its partner arrives, inside the shared Row.
                        rowItems.add {
                            // ホテルアイテムを2列で横並びに表示するが、各アイテムが均等な幅になるようにする
                            Box(modifier = Modifier.weight(1f)) {
                                HotelItem(hotel) { onHotelClick(it) }
                            }
                        }

                        // 2つ揃ったら横並びで表示する
                        if (rowItems.size == 2) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceEvenly  // 均等配置
                            ) {
                                rowItems.forEach { it() }
                            }
                            rowItems.clear()
                            // A code 2 is popped only after two hotels fill it.
                            orderList.removeAt(0)
                        }
                    }
                    else -> {
                        // Without a usable code the hotel is shown alone and no code is popped.
                        HotelItem(hotel) { onHotelClick(it) }
                    }
                }
            }

            // 残ったホテルアイテムがあれば最後に表示
            if (rowItems.isNotEmpty()) {
                // A hotel left unpaired after a code 2, as with codes [2] and one hotel, is shown
                // alone in its own row, and that code is then popped.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly  // 均等配置
                ) {
                    rowItems.forEach { it() }
                }
                rowItems.clear()
                orderList?.removeAt(0)
            }
        }
    }
}
