package androidx.databinding;

/**
 * Generated per application: lists the getters for binding adapters that are instance methods. This
 * application's layouts use none, so it declares nothing.
 */
public interface DataBindingComponent {
}
