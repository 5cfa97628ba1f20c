// Stand-in for com.android.databinding:viewbinding:9.5.0, which no registry here serves: the one
// interface that ViewDataBinding of com.android.databinding:library:9.5.0 implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
