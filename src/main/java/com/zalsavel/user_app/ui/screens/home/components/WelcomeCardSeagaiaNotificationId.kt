package com.zalsavel.user_app.ui.screens.home.components

import org.openapitools.client.models.Information

/** Uses the notification id as the list item key. */
internal object WelcomeCardSeagaiaNotificationId : (Information) -> Any {
    /**
     * Returns the id unchanged, so duplicate ids give duplicate list keys.
     */
    override fun invoke(notification: Information) = notification.id
}
