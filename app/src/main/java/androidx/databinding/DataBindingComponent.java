package androidx.databinding;

/**
 * The app's binding adapters are all static, so the bindings need no instance getters from here.
 */
public interface DataBindingComponent {
}
