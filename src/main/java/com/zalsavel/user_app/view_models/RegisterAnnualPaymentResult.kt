package com.zalsavel.user_app.view_models

/**
 * Result data of registering the annual golf membership payment; only its presence is read.
 */
class RegisterAnnualPaymentResult
