/*
 * Wraps a Material 3 bottom sheet scaffold whose drag handle doubles as a toggle between the peek
 * position and the fully expanded sheet. On each recomposition the sheet's current value decides
 * the handle's look: while partially expanded it shows only an up arrow, otherwise a down arrow
 * plus a title and body text taken from string resources. Tapping either arrow launches a
 * coroutine that animates the sheet to the other position. The caller owns the scaffold state and
 * supplies the sheet body.
 */
package com.zalsavel.user_app.ui.screens.check_in.component

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StandardBottomSheetM3(
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    sheetContent: @Composable ColumnScope.() -> Unit
) {
    // The expand and partialExpand calls suspend, so they need a coroutine; this scope follows the
    // composable and is cancelled when it leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Read from state, so a settled sheet recomposes the handle. Any value other than
    // PartiallyExpanded, Hidden included, takes the expanded branch with the down arrow, and a tap
    // there calls partialExpand.
    val isPartiallyExpanded =
        bottomSheetScaffoldState.bottomSheetState.currentValue == SheetValue.PartiallyExpanded

    // Expands the sheet when it is partially expanded, otherwise collapses it back.
    fun onPartiallyExpandedOrCollapsed(
        coroutineScope: CoroutineScope,
        isPartiallyExpanded: Boolean,
        bottomSheetScaffoldState: BottomSheetScaffoldState,
    ) {
        // Returns at once while the animation runs. The flag is the value from the recomposition
        // that built the click lambda, not a fresh read of the sheet state.
        coroutineScope.launch {
            if (isPartiallyExpanded) {
                bottomSheetScaffoldState.bottomSheetState.expand()
            } else {
                bottomSheetScaffoldState.bottomSheetState.partialExpand()
            }
        }
    }

    // The main content lambda is empty, so only the sheet draws anything. The 160 dp peek height
    // must hold the up-arrow handle and the top of sheetContent when partially expanded.
    BottomSheetScaffold(
        sheetContent = sheetContent,
        scaffoldState = bottomSheetScaffoldState,
        sheetPeekHeight = 160.dp,
        sheetShape = RoundedCornerShape(
            topStart = 12.dp,
            topEnd = 12.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        ),
        sheetDragHandle = {
            if (isPartiallyExpanded) {
                // Only this 22 dp arrow box plus its 8 dp top padding responds to taps; the rest
                // of the handle slot does not toggle the sheet.
                Box(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .noRippleClickable {
                            onPartiallyExpandedOrCollapsed(
                                coroutineScope,
                                isPartiallyExpanded,
                                bottomSheetScaffoldState
                            )
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_up),
                        contentDescription = "",
                        modifier = Modifier.size(22.dp)
                    )
                }

            } else {
                // In the expanded state the handle slot grows into a centred header, so the title
                // and body text sit above whatever the caller puts in sheetContent.
                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Box(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .noRippleClickable {
                                onPartiallyExpandedOrCollapsed(
                                    coroutineScope,
                                    isPartiallyExpanded,
                                    bottomSheetScaffoldState
                                )
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_arraw_down),
                            contentDescription = "",
                            modifier = Modifier.size(22.dp)
                        )
                    }
                    RSText(
                        stringResource(R.string.cmn_30_bs_title),
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center,
                        style = RSTextStyle.Normal
                    )
                    // The 24 dp side insets keep the centred body text off the sheet edges. Its 16
                    // dp top gap separates it from the title.
                    Box(
                        modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        RSText(
                            stringResource(R.string.cmn_30_bs_content),
                            lineHeight = 18.sp,
                            textAlign = TextAlign.Center,
                            style = RSTextStyle.Normal
                        )
                    }
                }
            }
        }
    ) {}
}
