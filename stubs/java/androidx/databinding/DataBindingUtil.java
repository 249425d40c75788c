// Stand-in for the data-binding runtime's DataBindingUtil (androidx.databinding:databinding-runtime
// is not served here), written from the calls in the app's binding classes, the ordering adapters
// and ShedFormOnboardingStepFragment.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Inflates a layout and builds its binding. The bindings are built by the app's mapper,
 * com.allevan.android.goevent.DataBinderMapperImpl (looked up by name, as the real runtime looks
 * up its generated mapper), and by the mappers it depends on: the first one that knows the
 * layout builds the binding.
 */
public class DataBindingUtil {

    private static final String APP_MAPPER = "com.allevan.android.goevent.DataBinderMapperImpl";

    private static DataBinderMapper sMapper;

    private DataBindingUtil() {
    }

    /**
     * Inflates the layout like LayoutInflater.inflate and returns the binding of its root.
     */
    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        View root;
        if (attachToParent && parent != null) {
            // inflate() returns the parent then; the layout's root is its newest child.
            inflater.inflate(layoutId, parent, true);
            root = parent.getChildAt(parent.getChildCount() - 1);
        } else {
            root = inflater.inflate(layoutId, parent, false);
        }
        return bind(bindingComponent, root, layoutId);
    }

    /**
     * No default component can be set: every binding adapter of the app is static.
     */
    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    /**
     * The binding already made for root, else a new one from the mappers (null when no mapper
     * knows the layout).
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        Object existing = root.getTag(com.allevan.android.goevent.R.id.dataBinding);
        if (existing != null) {
            return (T) existing;
        }
        return (T) getDataBinder(getMapper(), bindingComponent, root, layoutId);
    }

    private static ViewDataBinding getDataBinder(DataBinderMapper mapper, DataBindingComponent bindingComponent,
            View root, int layoutId) {
        ViewDataBinding binding = mapper.getDataBinder(bindingComponent, root, layoutId);
        if (binding != null) {
            return binding;
        }
        List<DataBinderMapper> dependencies = mapper.collectDependencies();
        for (DataBinderMapper dependency : dependencies) {
            binding = getDataBinder(dependency, bindingComponent, root, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    private static synchronized DataBinderMapper getMapper() {
        if (sMapper == null) {
            try {
                sMapper = (DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("The app's data binder mapper " + APP_MAPPER + " is missing", e);
            }
        }
        return sMapper;
    }
}
