/*
 * Singleton no-argument callback whose invoke body is empty.
 */
package com.zalsavel.user_app.ui.components

internal object RSBottomNavigationItemLambda2 : (() -> Unit) {
  override fun invoke() {
  }
}
