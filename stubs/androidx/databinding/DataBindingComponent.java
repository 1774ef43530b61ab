// Replacement (stubs/) of the data-binding runtime, which the registries here do not serve.
package androidx.databinding;

/**
 * Stand-in for the data-binding runtime, which the registries here do not serve: the component
 * that generated bindings are handed. The app's bindings use none.
 */
public interface DataBindingComponent {
}
