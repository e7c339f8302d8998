/*
 * Declares a ViewModel that has no state or methods.
 */
package com.zalsavel.user_app.view_models

import androidx.lifecycle.ViewModel

class RoomNumberStayedViewModel : ViewModel() {
}
