/*
 * Assembles a complete screen: a Surface on the primary background holds a Scaffold whose bottom
 * bar is RSBottomNavigationBar. The bar gets four fixed destinations, and the Scaffold body is the
 * empty lambda1.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.navigation.compose.rememberNavController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.BottomNavigationItem

object ComposableSingletonsRSBottomNavigationBarKt {
    /**
     * This empty body fills the space and applies the Scaffold's inner padding, so nothing would
     * sit under the bottom bar.
     */
    internal val lambda1: @Composable (PaddingValues) -> Unit = {
        Box(modifier = Modifier.fillMaxSize().padding(it))
    }

    /**
     * The list order Home, Campaign, Coupon, MemberId is the order handed to the bar.
     */
    internal val lambda2: @Composable () -> Unit = {
        val list = listOf(
            BottomNavigationItem.Home,
            BottomNavigationItem.Campaign,
            BottomNavigationItem.Coupon,
            BottomNavigationItem.MemberId
        )
        Surface(
            modifier = Modifier.fillMaxSize(), color = colorResource(R.color.primary_bg)
        ) {
            // rememberNavController creates a new controller owned by this composition rather than
            // one passed in from outside.
            Scaffold(
                bottomBar = {
                    RSBottomNavigationBar(rememberNavController(), list)
                },
                content = lambda1
            )
        }
    }
}
