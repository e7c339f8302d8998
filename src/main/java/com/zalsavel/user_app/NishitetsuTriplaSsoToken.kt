/*
 * Callback for the Nishitetsu drawer's onOpenTriplaSSO that calls getTriplaSSOToken on the stored
 * view model.
 */
package com.zalsavel.user_app

import com.zalsavel.user_app.view_models.MainViewModel

class NishitetsuTriplaSsoToken(
        private val viewModel: MainViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.getTriplaSSOToken()
    }

}
