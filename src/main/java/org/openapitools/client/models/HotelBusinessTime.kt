/*
 * Models a facility's business hours as Gson reads them from JSON: a visibility flag plus one
 * string per weekday, keyed by each SerializedName.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Only specificDate is nullable, so it may be absent, while every weekday string is declared
 * non-null.
 */
data class HotelBusinessTime(
    @SerializedName("visible")
    val visible: Boolean,
    @SerializedName("mon")
    val mon: String,
    @SerializedName("tue")
    val tue: String,
    @SerializedName("wed")
    val wed: String,
    @SerializedName("thu")
    val thu: String,
    @SerializedName("fri")
    val fri: String,
    @SerializedName("sat")
    val sat: String,
    @SerializedName("sun")
    val sun: String,
    @SerializedName("specific_date")
    val specificDate: Map<String, String>?
)
