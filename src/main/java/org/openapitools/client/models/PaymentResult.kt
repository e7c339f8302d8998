package org.openapitools.client.models

/**
 * Result data of a card payment of the check-out API; only its presence is read.
 */
class PaymentResult
