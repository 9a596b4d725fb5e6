package android.databinding;

/** What the data binding compiler generates when the app declares no binding adapters. */
public interface DataBindingComponent {
}
