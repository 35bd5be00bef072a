// A stand-in for androidx.databinding.DataBindingComponent, because the data-binding runtime is
// not served by any registry here. The app's bindings use no binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
