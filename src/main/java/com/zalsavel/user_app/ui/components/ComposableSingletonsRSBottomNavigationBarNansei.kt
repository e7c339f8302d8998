/*
 * Holds composable lambdas as fields of one singleton object, so each lambda is built once and the
 * same instance is reused wherever it is passed. They supply a divider, two resource-backed text
 * labels, a padded empty content slot, and a full-screen layout that shows RSBottomNavigationBar
 * in a Scaffold's bottom bar.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.BottomNavigationItem

/**
 * このファイルは、Composeファイルに直接記載された@Composableを含む、すべてのシングルトンを保持します。
 */
object ComposableSingletonsRSBottomNavigationBarNansei {
  internal val lambda_1: @Composable ColumnScope.() -> Unit = {
    HorizontalDivider()
  }

  /**
   * Label text is read through stringResource, so it follows the current locale.
   */
  internal val lambda_2: @Composable RowScope.() -> Unit = {
    RSText(text = stringResource(R.string.use_without_register))
  }

  /**
   * Same kind of label as lambda_2, drawn with the Secondary style.
   */
  internal val lambda_3: @Composable RowScope.() -> Unit = {
    RSText(text = stringResource(R.string.new_member_registration),
      style = RSTextStyle.Secondary
    )
  }

  /**
   * Applying the Scaffold's paddingValues keeps the empty box out of the space reserved for bars.
   */
  internal val lambda_4: @Composable (PaddingValues) -> Unit = { paddingValues ->
    Box(modifier = Modifier.fillMaxSize().padding(paddingValues))
  }

  /**
   * Passes a fresh controller from rememberNavController, so the bar is not connected to any
   * existing navigation graph.
   */
  internal val lambda_5: @Composable () -> Unit = {
    val itemList = listOf(
      BottomNavigationItem.Home,
      BottomNavigationItem.Campaign,
      BottomNavigationItem.Coupon,
      BottomNavigationItem.MemberId
    )
    Surface(
      modifier = Modifier.fillMaxSize(),
      color = colorResource(R.color.primary_bg)
    ) {
      Scaffold(
        bottomBar = {
          RSBottomNavigationBar(
            navController = rememberNavController(),
            items = itemList,
          )
        }) { paddingValues ->
        Box(
          modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
        )
      }
    }
  }

}
