package com.zalsavel.user_app.ui.screens.purchase_coupon.component
