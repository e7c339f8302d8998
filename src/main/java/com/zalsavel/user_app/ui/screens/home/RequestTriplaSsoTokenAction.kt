/*
 * Function object that asks the view model for a Tripla SSO token on each call.
 */
package com.zalsavel.user_app.ui.screens.home

import com.zalsavel.user_app.view_models.HomeViewModel

internal class RequestTriplaSsoTokenAction(private val viewModel: HomeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.getTriplaSSOToken()
    }
}
