// Stand-in for androidx.compose.ui.tooling.preview's annotations (the IDE preview is not part of this build): they
// only mark composables.
package androidx.compose.ui.tooling.preview

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class Preview(val showBackground: Boolean = false, val backgroundColor: Long = 0)

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class PreviewLightDark
