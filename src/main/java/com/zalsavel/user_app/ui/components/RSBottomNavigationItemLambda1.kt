/*
 * Singleton no-argument callback; invoking it has no effect.
 */
package com.zalsavel.user_app.ui.components

internal object RSBottomNavigationItemLambda1 : (() -> Unit) {
  override fun invoke() {
  }
}
