package com.zalsavel.user_app.ui.screens.home.components

/** Maps a list index to the content type of the item at that index. */
class WelcomeCardSeagaiaItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Index must lie within items; a null content type passes through.
        return contentType(items[index])
    }
}
