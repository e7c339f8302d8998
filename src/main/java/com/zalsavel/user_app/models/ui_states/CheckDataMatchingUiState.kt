/*
 * A three-valued result for a data comparison: Default, NotMatch or Matched.
 */
package com.zalsavel.user_app.models.ui_states

enum class CheckDataMatchingUiState {
    Default,
    NotMatch,
    Matched,
}
