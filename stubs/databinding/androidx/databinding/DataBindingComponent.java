package androidx.databinding;

/** Stand-in for databinding-runtime's DataBindingComponent (see ViewDataBinding). */
public interface DataBindingComponent {
}
