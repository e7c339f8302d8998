/*
 * Tenant choices plus Indeterminacy; toString gives the lowercase name, for example indeterminacy.
 */
package com.zalsavel.user_app.utils

enum class Tenant {
    Miyako,
    Granvista,
    Seagaia,
    Nishitetsu,
    Nansei,
    Indeterminacy;

    override fun toString(): String {
        return name.lowercase()
    }
}
