/*
 * Keeps one shared composable lambda for the completion screen's button label: bold,
 * secondary-styled text from a string resource at 20sp, handed out through an internal getter.
 */
package com.zalsavel.user_app.ui.screens.golf_member_register_complete

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

object ComposableSingletonsGolfMemberRegisterCompleteScreenKt {
  /**
   * Built once when the object initializes; its RowScope receiver lets it fill a button's content
   * slot.
   */
  private val lambda1: @Composable (RowScope.() -> Unit) = {
    RSText(
      text = stringResource(R.string.fin_10_text_button),
      fontSize = 20.sp,
      style = RSTextStyle.Secondary,
      fontWeight = FontWeight.Bold,
    )
  }

  internal fun getLambda1(): @Composable (RowScope.() -> Unit) = lambda1
}
