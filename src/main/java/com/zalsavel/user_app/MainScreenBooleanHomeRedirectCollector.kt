/*
 * Navigates to the home route when the Boolean flow emits true, clearing the back stack through
 * MainScreenNavOptionsBoolean; false emissions do nothing.
 */
package com.zalsavel.user_app

import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.navigation.NavRoute
import kotlinx.coroutines.flow.FlowCollector

class MainScreenBooleanHomeRedirectCollector(
    private val navController: NavHostController,
): FlowCollector<Boolean>{
    override suspend fun emit(value: Boolean) {
        value.let {
            if(it){
                navController.navigate(NavRoute.Home.path, MainScreenNavOptionsBoolean)
            }
        }
    }
}
