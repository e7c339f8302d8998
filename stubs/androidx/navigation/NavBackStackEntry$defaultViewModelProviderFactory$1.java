// Stand-in for the default ViewModel factory of a navigation back stack entry: desktop navigation leaves it empty, the
// Android host gives it SavedStateViewModelFactory. This class takes the place of the library's own (same name).
package androidx.navigation;

final class NavBackStackEntry$defaultViewModelProviderFactory$1 extends androidx.lifecycle.SavedStateViewModelFactory {
}
