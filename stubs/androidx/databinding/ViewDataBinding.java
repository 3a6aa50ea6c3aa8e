// Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime is not served): the base of data binding classes, holding the bound root view.
package androidx.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
    private final View mRoot;

    /**
     * Keeps only the root, unlike the library, which also keeps the component and field observers.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    @Override
    public View getRoot() {
        return mRoot;
    }
}
