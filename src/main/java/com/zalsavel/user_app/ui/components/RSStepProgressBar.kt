/*
 * Draws a horizontal step indicator for a multi-step flow. RSStepProgressBar walks the step titles
 * and, depending on the tenant in AppState.envConfig, renders each one with RSStepSeagaia or
 * RSStep. Each step is an equal-width column holding a connector line split into left and right
 * halves, an 18dp circle marker and a title. A step's state comes from comparing its index with
 * currentStep: lower indices are complete, the equal index is current, and higher ones are
 * pending. The two step variants share this layout and differ only in connector and inner-dot
 * colours.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.theme.notoSanJpBold
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

/**
 * currentStep is a zero-based index; with four steps and currentStep 2, steps 0 and 1 are
 * complete, step 2 is current and step 3 is pending. A negative value leaves every step pending, a
 * value of steps.size or more marks all of them complete, and an empty list gives an empty row.
 */
@Composable
fun RSStepProgressBar(
    steps: List<String>,
    currentStep: Int
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        // With a single step both isFirst and isLast are true, so that step draws no connector
        // halves.
        steps.forEachIndexed { index, step ->
            // Each tenant gets its own step styling; other tenants show nothing
            when (AppState.envConfig.currentTenant) {
                Tenant.Seagaia -> RSStepSeagaia(
                    title = step,
                    isFirst = index == 0,
                    isLast = index == steps.size - 1,
                    isCurrent = index == currentStep,
                    isComplete = index < currentStep
                )

                Tenant.Miyako,Tenant.Granvista,Tenant.Nishitetsu,Tenant.Nansei -> RSStep(
                    title = step,
                    isFirst = index == 0,
                    isLast = index == steps.size - 1,
                    isCurrent = index == currentStep,
                    isComplete = index < currentStep
                )

                else -> {}
            }
        }
    }
}

/**
 * The RowScope receiver is what allows Modifier.weight(1f), which gives every step an equal share
 * of the row's width.
 */
@Composable
fun RowScope.RSStep(
    title: String, isFirst: Boolean,
    isLast: Boolean, isCurrent: Boolean, isComplete: Boolean
) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Titles are only visible for steps that are neither current nor complete
        val textColor = if (isCurrent || isComplete) Color.Transparent else colorResource(
            R.color.primary
        )
        // Each half-width divider is aligned to one edge of a full-width box. Because the columns
        // have equal widths, one step's right half meets the next step's left half at their shared
        // border, forming one continuous line.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The left half turns primary once this step is current or complete, while the right
            // half turns primary only when the step is complete. With currentStep 1, step 0's
            // right half and step 1's left half are primary, and step 1's right half keeps the
            // divider colour.
            if (!isFirst) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .align(Alignment.CenterStart),
                    thickness = 2.dp,
                    color = if (isCurrent || isComplete) colorResource(R.color.primary) else colorResource(
                        R.color.divider
                    )
                )
            }
            if (!isLast) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .align(Alignment.CenterEnd),
                    thickness = 2.dp,
                    color = if (isComplete) colorResource(R.color.primary) else colorResource(R.color.divider)
                )
            }
        }
        // The circle is filled primary for a reached step and left transparent otherwise, so a
        // pending step shows only its inner dot.
        Box(
            modifier = Modifier
                .size(18.dp)
                .clip(CircleShape)
                .background(
                    if (isCurrent || isComplete) colorResource(R.color.primary) else Color.Transparent
                ),
            contentAlignment = Alignment.Center
        ) {

            // A completed step shows the check drawable with no content description. Any other
            // step shows a 6dp dot, secondary when current and placeholder when pending.
            if (isComplete) {
                Image(
                    painter = painterResource(R.drawable.step_complete_ic),
                    contentDescription = null
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .clip(CircleShape)
                        .background(if (isCurrent) colorResource(R.color.secondary) else colorResource(R.color.placeholder))
                )
            }
        }
        // Transparent text still takes up layout space, so every column keeps the same height
        // whatever its state. Turning off includeFontPadding removes the extra vertical font
        // padding Android adds by default.
        Text(
            title,
            modifier = Modifier.padding(horizontal = 2.dp),
            color = textColor,
            fontSize = 9.sp,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontFamily = notoSanJpBold,
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                )
            )
        )
    }
}

/**
 * Uses the same layout as RSStep, but the connectors are always primary and pending dots are
 * primary instead of placeholder. Progress therefore shows only through the filled circle, the
 * check icon and the secondary dot on the current step.
 */
@Composable
fun RowScope.RSStepSeagaia(
    title: String, isFirst: Boolean,
    isLast: Boolean, isCurrent: Boolean, isComplete: Boolean
) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Titles are only visible for steps that are neither current nor complete
        val textColor = if (isCurrent || isComplete) Color.Transparent else colorResource(
            R.color.primary
        )
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Both halves use primary regardless of state, unlike RSStep, where the colour depends
            // on isCurrent and isComplete.
            if (!isFirst) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .align(Alignment.CenterStart),
                    thickness = 2.dp,
                    color = colorResource(R.color.primary)
                )
            }
            if (!isLast) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .align(Alignment.CenterEnd),
                    thickness = 2.dp,
                    color = colorResource(R.color.primary)
                )
            }
        }
        Box(
            modifier = Modifier
                .size(18.dp)
                .clip(CircleShape)
                .background(
                    if (isCurrent || isComplete) colorResource(R.color.primary) else Color.Transparent
                ),
            contentAlignment = Alignment.Center
        ) {

            if (isComplete) {
                Image(
                    painter = painterResource(R.drawable.step_complete_ic),
                    contentDescription = null
                )
            } else {
                // A pending dot uses primary here, where RSStep uses the placeholder colour.
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .clip(CircleShape)
                        .background(if (isCurrent) colorResource(R.color.secondary) else colorResource(R.color.primary))
                )
            }
        }
        Text(
            title,
            modifier = Modifier.padding(horizontal = 2.dp),
            color = textColor,
            fontSize = 9.sp,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontFamily = notoSanJpBold,
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                )
            )
        )
    }
}
