package androidx.databinding;

/**
 * The component that binding adapters are taken from. A Gradle build generates this interface; the
 * app declares no binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
