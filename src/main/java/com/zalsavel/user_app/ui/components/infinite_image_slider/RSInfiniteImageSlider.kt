/*
 * Shows drawable images in a pager that advances one page per timer tick without running out. The
 * timer effect calls scrollToNextImage, which bumps a shared page counter and jumps the pager
 * there. A second effect copies the pager's page back into that counter and appends another copy
 * of the input near the end, and the page count reads that list's size.
 */
package com.zalsavel.user_app.ui.components.infinite_image_slider

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun RSInfiniteImageSlider(imageResList: List<Int>, timeInterval: Long, modifier: Modifier) {
    val coroutineScope = rememberCoroutineScope()
    val imagesData = remember { mutableStateOf(imageResList) }
    val pagerState = rememberPagerState(
        initialPage = 0, initialPageOffsetFraction = 0f
    ) { imagesData.value.size }
    val currentPage = remember { mutableStateOf(0) }

    // Scroll to the next image every 'timeInterval'
    LaunchedEffect(currentPage.value) {
        // Since the effect is keyed on the counter, each page change restarts it, so every wait
        // runs a full interval.
        while (true) {
            delay(timeInterval)
            scrollToNextImage(coroutineScope, pagerState, currentPage)
        }
    }

    // Update 'currentPage' whenever the pager scrolls, and append another copy
    // of the images when the second-to-last page is reached
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            currentPage.value = page
            // With three images the list grows to six on page 1, then to nine on page 4.
            if (page == imagesData.value.size - 2) {
                imagesData.value = imagesData.value + imageResList
            }
        }
    }

    // User swipes are off, so pages change only through the timer.
    HorizontalPager(
        modifier = modifier,
        state = pagerState,
        beyondViewportPageCount = 3,
        userScrollEnabled = false
    ) { page ->
        Image(
            painter = painterResource(imagesData.value[page]),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

private fun scrollToNextImage(
    scope: CoroutineScope,
    state: PagerState,
    currentPage: MutableState<Int>
) {
    // The remembered scope is used, not the effect's, so bumping the counter restarts the timer
    // effect without cancelling this scroll.
    scope.launch {
        currentPage.value += 1
        state.scrollToPage(page = currentPage.value)
    }
}
