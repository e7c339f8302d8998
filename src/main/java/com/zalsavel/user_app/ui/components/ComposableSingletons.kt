/*
 * Holds ready-made composable lambdas, grouped into one nested object per component. They cover a
 * primary-tinted down-arrow icon used twice, an empty card body, a card laid out in a padded white
 * box, and a rounded icon button in a white square. Each lambda is a val, so it is built once when
 * its object is first used and then shared.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R

object ComposableSingletonsKt {

    //region RSMembershipNumberTextfield.kt

    object RSMembershipNumberTextfieldKt {
        /**
         * The icon has a null contentDescription, so accessibility services pass over it, and its
         * tint comes from the primary color resource.
         */
        val lambda1: @Composable () -> Unit = {
            Icon(
                painter = painterResource(id = R.drawable.arrow_down_ic),
                contentDescription = null,
                tint = colorResource(id = R.color.primary)
            )
        }
    }

    //endregion

    //region RSMembershipNumberTextfieldNotDash.kt

    object RSMembershipNumberTextfieldNotDashKt {
        /**
         * Same icon as the other text field's lambda, but held as a separate instance.
         */
        val lambda1: @Composable () -> Unit = {
            Icon(
                painter = painterResource(id = R.drawable.arrow_down_ic),
                contentDescription = null,
                tint = colorResource(id = R.color.primary)
            )
        }
    }

    //endregion

    //region RSPrimaryCard.kt

    object RSPrimaryCardKt {
        /**
         * The empty ColumnScope body makes the card show only its own background and its 23 dp
         * padding.
         */
        val lambda1: @Composable ColumnScope.() -> Unit = {}

        val lambda2: @Composable () -> Unit = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .padding(30.dp)
            ) {
                // fillMaxHeight(0.5f) applies to the box's height after its 30 dp padding, and
                // content points to the empty lambda1 above.
                RSPrimaryCard(
                    modifier = Modifier
                        .fillMaxHeight(0.5f)
                        .align(Alignment.Center),
                    contentPadding = PaddingValues(23.dp),
                    content = lambda1
                )
            }
        }
    }

    //endregion

    //region RSRoundedButtonIcon.kt

    object RSRoundedButtonIconKt {
        val lambda1: @Composable () -> Unit = {
            Box(
                modifier = Modifier
                    .width(100.dp)
                    .height(100.dp)
                    .background(Color.White)
            ) {
                // The button sits in the center of a 100 by 100 dp white box, and its onClick does
                // nothing.
                RSRoundedButtonIcon(
                    painter = painterResource(id = R.drawable.change_language_ic),
                    modifier = Modifier.align(Alignment.Center),
                    onClick = {}
                )
            }
        }
    }

//endregion

}
