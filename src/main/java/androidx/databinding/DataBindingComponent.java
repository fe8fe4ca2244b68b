package androidx.databinding;

/**
 * Hand-written in place of the interface the data binding compiler generates (it would list
 * getters for binding adapter instances; this app has none).
 */
public interface DataBindingComponent {
}
