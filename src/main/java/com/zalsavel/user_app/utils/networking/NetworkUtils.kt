/*
 * Reports connectivity from the capabilities of the active network only, so other connected
 * networks are not checked.
 */
package com.zalsavel.user_app.utils.networking

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtils {
    /**
     * True when the active network runs over Wi-Fi, cellular or Ethernet.
     */
    fun isOnline(context: Context): Boolean {
        // Any failed lookup (no service, no active network or no capabilities) ends in false
        // instead of throwing.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }
}
