/*
 * Mutable checkout holder with optional point info and error message, plus the number of points to
 * use, which defaults to 0.
 */
package com.zalsavel.user_app.models

import org.openapitools.client.models.PointInfo

data class CheckOutFlow(var pointObject: PointInfo? = null, var errorMessage: String? = null, var usePoint: Int = 0)
