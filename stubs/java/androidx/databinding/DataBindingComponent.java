// Stand-in for the data-binding runtime's DataBindingComponent (androidx.databinding:databinding-runtime
// is not served here), written from the calls in the app's binding classes and DataBinderMapperImpl.
package androidx.databinding;

/**
 * Handed to bindings for binding adapters that are instance methods. Every adapter of this app is
 * static, so it has no members.
 */
public interface DataBindingComponent {
}
