// Stand-in for the support library's ContextThemeWrapper, which jiaozivideoplayer 7.0.5's JZUtils tests contexts against.
package android.support.v7.view;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
}
