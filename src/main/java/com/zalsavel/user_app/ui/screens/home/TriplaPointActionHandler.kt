/*
 * Stores the incoming Nansei Tripla point action in the shared state, replacing any earlier one,
 * and then asks the view model for a Nansei Tripla SSO token.
 */
package com.zalsavel.user_app.ui.screens.home

import androidx.compose.runtime.MutableState
import com.zalsavel.user_app.utils.HomeHandleTriplaPointActionNansei
import com.zalsavel.user_app.view_models.HomeViewModel

internal class TriplaPointActionHandler(
    private val viewModel: HomeViewModel,
    private val state: MutableState<HomeHandleTriplaPointActionNansei?>
) : (HomeHandleTriplaPointActionNansei) -> Unit {
    override fun invoke(data: HomeHandleTriplaPointActionNansei) {
        state.value = data
        viewModel.getTriplaSSOTokenNansei()
    }
}
