/*
 * Stand-in for androidx.viewbinding (Android's view binding runtime), which no registry reachable
 * here serves: just what the generated bindings of this app use.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding of a layout's views, rooted at getRoot(). */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
