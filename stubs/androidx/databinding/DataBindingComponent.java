// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime is not served): the component type handed to binders.
package androidx.databinding;

public interface DataBindingComponent {
}
