/*
 * Shows a horizontal carousel of Facility images with left and right arrow buttons and a row of
 * dot indicators below it. The pager's current page is copied into currentPageIndex, and that
 * index decides which arrows show, which dot is highlighted and how far the dot row scrolls. Arrow
 * taps move currentPageIndex first and then animate the pager to it. Clicks and favorite toggles
 * on an image are turned into HotelImagePagerAction values that carry that image's Facility or its
 * id.
 */
package com.zalsavel.user_app.ui.components.image_view_pager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_actions.HotelImageItemAction
import com.zalsavel.user_app.models.ui_actions.HotelImagePagerAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.openapitools.client.models.Facility

@Composable
fun HotelImagePager(
    items: List<Facility>,
    showFavoriteButton: Boolean,
    showDirectIcon: Boolean,
    canFavorite: Boolean,
    onAction: (HotelImagePagerAction) -> Unit
) {
    val scope = rememberCoroutineScope()

    // The page count is given as a lambda, so the pager reads items.size again whenever the list
    // changes.
    val pagerState = rememberPagerState { items.size }
    val lazyListState = rememberLazyListState()

    // Written both by the pager collector below and by the arrow helpers, so it can run ahead of
    // pagerState.currentPage while an arrow animation is in progress.
    val currentPageIndex = remember { mutableStateOf(0) }
    // Counts only the dots that are laid out right now. The effect below uses this count to centre
    // the selected dot.
    val indicatorsItemCount = remember { derivedStateOf { lazyListState.layoutInfo.visibleItemsInfo.size } }
    val showIndicators = items.size > 1
    // Keyed on items.size so the derived state reads the current size. With 5 items, the forward
    // arrow hides at index 4. canScrollBack reads no outside value, so it needs no key.
    val canScrollForward = remember(items.size) { derivedStateOf { currentPageIndex.value < items.size - 1 } }
    val canScrollBack = remember { derivedStateOf { currentPageIndex.value > 0 } }

    // distinctUntilChanged means a swipe writes the index only when the settled page actually
    // changes.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect { page ->
                currentPageIndex.value = page
            }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            HorizontalPager(
                modifier = Modifier.fillMaxWidth(),
                state = pagerState,
                contentPadding = PaddingValues(horizontal = 40.dp),
                beyondViewportPageCount = 3,
                pageSpacing = 12.dp
            ) { index ->
                val itemModel = items[index]
                HotelImageItem(
                    hotel = itemModel,
                    onAction = { action ->
                        when (action) {
                            is HotelImageItemAction.OnClick -> onAction(HotelImagePagerAction.OnHotelClick(itemModel))
                            is HotelImageItemAction.OnFavorite -> onAction(HotelImagePagerAction.OnFavorite(itemModel.id, action.isFavorite))
                        }
                    },
                    showFavoriteIcon = showFavoriteButton,
                    showDirectIcon = showDirectIcon,
                    canFavorite = canFavorite
                )
            }

            // A single image gets neither arrows nor dots.
            if (showIndicators) {
                if (canScrollBack.value) {
                    HotelPagerControl(
                        icon = R.drawable.arrow_left_ic,
                        modifier = Modifier.align(Alignment.CenterStart)
                    ) {
                        pagerState.scrollToPreviousImage(scope, currentPageIndex)
                    }
                }

                if (canScrollForward.value) {
                    HotelPagerControl(
                        icon = R.drawable.arrow_right_ic,
                        modifier = Modifier.align(Alignment.CenterEnd)
                    ) {
                        pagerState.scrollToNextImage(items, scope, currentPageIndex)
                    }
                }
            }
        }

        if (showIndicators) {
            // Runs again on every page change and scrolls the dots so the selected one sits near
            // the middle. For example, page 6 with 5 dots visible gives 6 - 5/2 = 4 as the first
            // dot. Page 1 gives -1, which is raised to 0.
            LaunchedEffect(currentPageIndex.value) {
                lazyListState.animateScrollToItem(
                    (currentPageIndex.value - indicatorsItemCount.value / 2).coerceAtLeast(0)
                )
            }
            LazyRow(
                modifier = Modifier.padding(horizontal = 40.dp),
                state = lazyListState,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                userScrollEnabled = false,
            ) {
                items(items.size) { index ->
                    val isSelected = index == currentPageIndex.value
                    val backgroundColor = if (isSelected) {
                        colorResource(R.color.primary)
                    } else {
                        colorResource(R.color.unselected_image_indicator)
                    }

                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(backgroundColor)
                    )
                }
            }
        }
    }
}

/**
 * Uses the same bound as canScrollForward. The index is raised inside the coroutine before
 * animateScrollToPage, so the animation's target is the new index.
 */
private fun PagerState.scrollToNextImage(
    list: List<Facility>,
    scope: CoroutineScope,
    currentPageIndex: MutableState<Int>
) {
    if (currentPageIndex.value < list.size - 1) {
        scope.launch {
            currentPageIndex.value += 1
            animateScrollToPage(currentPageIndex.value)
        }
    }
}

/**
 * Mirror of scrollToNextImage: it stops at page 0 and lowers the index before animating to it.
 */
private fun PagerState.scrollToPreviousImage(scope: CoroutineScope, currentPageIndex: MutableState<Int>) {
    if (currentPageIndex.value > 0) {
        scope.launch {
            currentPageIndex.value -= 1
            animateScrollToPage(currentPageIndex.value)
        }
    }
}
