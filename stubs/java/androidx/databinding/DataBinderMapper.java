// Stand-in for the data-binding runtime's DataBinderMapper (androidx.databinding:databinding-runtime
// is not served here), written from com.allevan.android.goevent.DataBinderMapperImpl, which
// extends it, and from DataBindingUtil.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Builds the binding object of a layout. Each module has one mapper for its own layouts; a mapper
 * names the mappers of the modules it depends on.
 */
public abstract class DataBinderMapper {

    /**
     * The binding for a layout whose root is view, or null when the layout is not this mapper's.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /**
     * The binding for a layout with several roots (a merge layout), or null.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /**
     * The R.layout id for a root tag "layout/NAME_0", or 0.
     */
    public abstract int getLayoutId(String tag);

    /**
     * The name of a binding variable id, or null.
     */
    public abstract String convertBrIdToString(int id);

    /**
     * The mappers of the modules this one depends on; none by default.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
