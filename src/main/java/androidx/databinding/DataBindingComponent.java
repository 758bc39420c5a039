package androidx.databinding;

/**
 * The component type the runtime and the bindings pass around (normally written by the binding
 * compiler). No binding adapter here needs an instance, so it declares nothing.
 */
public interface DataBindingComponent {
}
