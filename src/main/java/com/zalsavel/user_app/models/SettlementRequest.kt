/*
 * Holds settlement payment fields; as a plain class it has no data-class equals, copy or toString.
 */
package com.zalsavel.user_app.models

class SettlementRequest(
	val requestId: String,
	val paymentAmount: Int,
	val point: Int,
	val gmoCardType: String?,
	val gmoToken: String,
	val gmoCardSeq: String?,
	val securityCode: String?,
	val registerThisCard: String,
)
