/*
 * Navigates home with the back stack cleared whenever the String flow emits a non-empty value; the
 * string's content is otherwise unused and an empty string does nothing.
 */
package com.zalsavel.user_app

import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.navigation.NavRoute
import kotlinx.coroutines.flow.FlowCollector

class MainScreenHomeRedirectCollector(
    private val navController: NavHostController,
): FlowCollector<String>{
    override suspend fun emit(value: String) {
        value.let {
            if(it.isNotEmpty()){
                navController.navigate(NavRoute.Home.path, MainScreenNavOptionsString)
            }
        }
    }
}
