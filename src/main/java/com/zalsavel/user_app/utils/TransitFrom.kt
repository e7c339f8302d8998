/*
 * Holds string code constants in a companion object, so callers use them without an instance.
 */
package com.zalsavel.user_app.utils

class TransitFrom {
    companion object {
        const val ATH_TO_FIN = "12"
        const val REG_TO_FIN = "13"
        const val HOM_TO_FIN = "14"
        const val GOLF_TO_FIN = "17"
        const val TRANSIT_DEFAULT = "0"
        const val CMN40_TO_PAY22 = "8"
    }
}
