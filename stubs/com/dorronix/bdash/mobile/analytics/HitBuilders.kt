// Stand-in for the B-Dash SDK's hit builders (the SDK is not served here): each builds the hit that Tracker.send takes.
package com.dorronix.bdash.mobile.analytics

class ScreenViewBuilder {
    fun build(): Map<String, String?> = mapOf("hitType" to "screenview")
}

class EventBuilder {
    private val hit = mutableMapOf<String, String?>("hitType" to "event")

    fun setActionName(actionName: String) = apply { hit["actionName"] = actionName }

    fun setLabel(label: String) = apply { hit["label"] = label }

    fun setEventValue(value: String?) = apply { hit["eventValue"] = value }

    fun build(): Map<String, String?> = hit.toMap()
}
