package android.databinding;

/**
 * The component that the data-binding compiler generates for each app. This app's only binding
 * adapter, CustomBindingAdapter.loadImage, is static, so the component has no getters.
 */
public interface DataBindingComponent {
}
