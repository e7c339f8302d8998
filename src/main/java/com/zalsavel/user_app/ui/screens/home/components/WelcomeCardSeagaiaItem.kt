/*
 * Renders one notification row inside a lazy list. It looks up the Information at the given index,
 * shows its publish date in small regular type above its content, and passes the entry's id to the
 * owner's callback when the row is tapped. The class holds the list and the callback, and Item
 * must be called from a LazyItemScope with an index inside the list.
 */
package com.zalsavel.user_app.ui.screens.home.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.utils.extentions.dateOnly

import org.openapitools.client.models.Information

/** Renders one notification row: publish date, then the tappable content line. */
class WelcomeCardSeagaiaItem(
    private val items: List<Information>,
    private val onItemNotificationTap: (Int) -> Unit
) {

    @Composable
    fun LazyItemScope.Item(index: Int) {
        // Indexing throws if index is outside 0 until items.size, so the lazy list's item count
        // must match this list.
        val information = items[index]
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable { onItemNotificationTap(information.id) }
        ) {
            RSText(
                information.publishAt.dateOnly(),
                fontSize = 10.sp,
                fontWeight = FontWeight.W400,
                style = RSTextStyle.Normal,
                fontFamily = notoSanJpRegular
            )
            RSText(
                information.content,
                fontSize = 13.sp,
                lineHeight = 28.sp,
                textDecoration = TextDecoration.Underline,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                style = RSTextStyle.Normal
            )
            // Leaves a 4dp gap below each row so stacked rows stay apart.
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}
