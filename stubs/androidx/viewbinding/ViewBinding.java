// Stand-in for androidx.viewbinding:viewbinding (not served by the registries): the one method the bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
