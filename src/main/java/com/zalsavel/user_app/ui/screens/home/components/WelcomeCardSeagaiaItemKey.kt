package com.zalsavel.user_app.ui.screens.home.components

/** Maps a list index to the key of the item at that index. */
class WelcomeCardSeagaiaItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // An index outside items throws IndexOutOfBoundsException before key is called.
        return key(items[index])
    }
}
