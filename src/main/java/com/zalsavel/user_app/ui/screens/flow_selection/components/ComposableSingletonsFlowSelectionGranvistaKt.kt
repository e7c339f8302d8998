/*
 * Holds one shared composable that draws the localized sign-up label at 15 sp as row content.
 */
package com.zalsavel.user_app.ui.screens.flow_selection.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText

@Suppress("ktlint")
internal object ComposableSingletonsFlowSelectionGranvistaKt {

  /**
   * Created once with the object, so every caller passing it reuses one lambda.
   */
  @JvmField val lambda1: @Composable RowScope.() -> Unit = { RSText(stringResource(R.string.sign_up), fontSize = 15.sp) }
}
