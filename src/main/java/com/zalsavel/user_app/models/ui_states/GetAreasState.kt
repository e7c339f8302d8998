/*
 * The result of fetching areas: a success flag and the area list, which is empty by default.
 */
package com.zalsavel.user_app.models.ui_states

import org.openapitools.client.models.Area

sealed class GetAreasState {
    data class Done(
        val isSuccess: Boolean = false,
        val areas: List<Area> = emptyList(),
    ) : GetAreasState()
}
