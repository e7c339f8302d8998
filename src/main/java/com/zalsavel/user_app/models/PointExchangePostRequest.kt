/*
 * Request body for a points exchange; Gson writes the fields under the hyphenated "dry-run" key
 * and "points".
 */
package com.zalsavel.user_app.models

import com.google.gson.annotations.SerializedName

data class PointExchangePostRequest(
	/**
	 * ドライラン（確認まで行う場合は true にする）
	 */
	@SerializedName("dry-run")
	val dryRun: Boolean,

	@SerializedName("points")
	val points: Int,
)
