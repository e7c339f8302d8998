/*
 * Lists the drawer types: Menu and Language.
 */
package com.zalsavel.user_app.utils

enum class DrawerType {
    Menu,
    Language
}
