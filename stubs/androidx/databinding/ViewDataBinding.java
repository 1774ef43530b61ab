// Replacement (stubs/) of the data-binding runtime, which the registries here do not serve.
package androidx.databinding;

import android.view.View;

/**
 * Stand-in for the data-binding runtime, which the registries here do not serve: the base of the
 * generated bindings, holding the root view of the bound layout.
 */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
