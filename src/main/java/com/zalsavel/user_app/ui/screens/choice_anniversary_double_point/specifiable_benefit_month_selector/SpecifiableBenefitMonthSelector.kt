/*
 * Shows a modal dialog for picking a benefit month from months grouped by year, one group per
 * page. The starting page is the group that holds the initial month, found by findCurrentPage. The
 * header moves between pages by writing to that remembered page state. The grid shows the current
 * group's months and marks the one equal to the initial month. Tapping a month reports it through
 * onSelect and then calls onClose.
 */
package com.zalsavel.user_app.ui.screens.choice_anniversary_double_point.specifiable_benefit_month_selector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.GroupedSpecifiableBenefitMonth
import com.zalsavel.user_app.utils.SPECIFIABLE_BENEFIT_MONTH_ITEM_HEIGHT

import org.openapitools.client.models.UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayloadSpecifiableBenefitMonthsInner

@Composable
fun SpecifiableBenefitMonthSelector(
    initMonth: UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayloadSpecifiableBenefitMonthsInner,
    groupedSpecifiableBenefitMonths: List<GroupedSpecifiableBenefitMonth>,
    onSelect: (UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayloadSpecifiableBenefitMonthsInner) -> Unit,
    onClose: () -> Unit,
) {
    // Back press does not dismiss the dialog, but dismissal by an outside tap still reaches
    // onClose. Turning off the platform default width lets the 0.8 width fraction below measure
    // against the whole window.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(
            dismissOnBackPress = false,
            usePlatformDefaultWidth = false,  // 초기값 : true
        )
    ) {
        // remember has no keys, so the page is worked out once per dialog composition, and later
        // changes to initMonth or the groups do not move it.
        var currentPage by remember {
            mutableStateOf(findCurrentPage(groupedSpecifiableBenefitMonths, initMonth))
        }

        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .clip(RoundedCornerShape(16.dp))
                .background(color = colorResource(R.color.secondary))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The page is an index into groupedSpecifiableBenefitMonths, and years are mapped from
            // the same list, so the header and the grid index the same way.
            SpecifiableBenefitMonthHeader(
                years = groupedSpecifiableBenefitMonths.map { it.year },
                page = currentPage,
                onPageChange = { nextPage: Int ->
                    currentPage = nextPage
                }
            )
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(SPECIFIABLE_BENEFIT_MONTH_ITEM_HEIGHT * 4)
            ) {
                // Read inside the grid content, so a page change re-reads this group's months.
                val values = groupedSpecifiableBenefitMonths[currentPage].values
                items(values) { benefitMonth ->
                    SpecifiableBenefitMonthItem(
                        month = benefitMonth.month,
                        selected = benefitMonth == initMonth,
                        onSelect = {
                            onSelect(benefitMonth)
                            onClose()
                        }
                    )
                }
            }
        }
    }
}

// Index of the group containing initMonth, or 0 when none does.
private fun findCurrentPage(
    groupedSpecifiableBenefitMonths: List<GroupedSpecifiableBenefitMonth>,
    initMonth: UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayloadSpecifiableBenefitMonthsInner
): Int {
    // Groups are scanned in list order, and the first match wins, so a month listed twice resolves
    // to its earlier group. For example, with groups [2023, 2024] and initMonth in 2024, the
    // result is 1.
    groupedSpecifiableBenefitMonths.forEachIndexed { page, groupedBenefitMonth ->
        groupedBenefitMonth.values.forEach { benefitMonth ->
            if (benefitMonth == initMonth) return page
        }
    }
    // Falls back to the first group when no group holds initMonth.
    return 0
}
