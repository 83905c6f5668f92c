package androidx.databinding;

/**
 * The app's binding component. It declares no getters because every @BindingAdapter of the app is
 * static, so the bindings never ask a component for an adapter instance.
 */
public interface DataBindingComponent {
}
