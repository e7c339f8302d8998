package com.zalsavel.user_app.ui.screens.home.components

/** Default selector that yields no value for any item. */
object WelcomeCardSeagaiaNullKey : (Any?) -> Any? {
    /**
     * Declared Nothing?, so the result is null for every item.
     */
    override fun invoke(_item: Any?): Nothing? = null
}
