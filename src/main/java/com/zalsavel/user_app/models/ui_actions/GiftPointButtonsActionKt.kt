package com.zalsavel.user_app.models.ui_actions
