/*
 * Binds a checkbox's text and click handler from two variables using a mask of pending changes.
 * Bit 0x1 marks the listener, 0x2 the title, and 0x4 a full refresh, which invalidateAll sets from
 * the constructor. executeBindings clears the mask and updates only the properties whose bits are
 * set. The click listener is not installed directly; it is wrapped in one reusable
 * OnClickListenerImpl that forwards each click to the current listener.
 */
package com.allevan.android.goevent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CheckboxBindingImpl extends CheckboxBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    private OnClickListenerImpl mCheckboxClickListenerAndroidViewViewOnClickListener;

    public CheckboxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings resolves two views: the root at slot 0 and the checkbox at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CheckboxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[1]
            );
        this.checkBox.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first pass applies both the title and the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setCheckboxClickListener((View.OnClickListener) variable);
        }
        else if (42 == variableId) {
            setCheckboxTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckboxClickListener(@Nullable View.OnClickListener CheckboxClickListener) {
        this.mCheckboxClickListener = CheckboxClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setCheckboxTitle(@Nullable String CheckboxTitle) {
        this.mCheckboxTitle = CheckboxTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener checkboxClickListener = mCheckboxClickListener;
        String checkboxTitle = mCheckboxTitle;

        // Masks pair each bit with 0x4. After only setCheckboxTitle the mask is 0x2: 0x2 & 0x6
        // sets the text, while 0x2 & 0x5 is zero and the click listener is left untouched.
        long dirtyFlagsOrNot0 = dirtyFlags & 0x5L;
        OnClickListenerImpl checkboxClickListenerAndroidViewViewOnClickListener = null;
        if (dirtyFlagsOrNot0 != 0) {
            // A null listener leaves the local null, so the checkbox gets a null click listener
            // below. Otherwise the wrapper is created on first use and reused after that, with
            // setValue pointing it at the new listener.
            if (checkboxClickListener != null) {
                // read checkboxClickListener::onClick
                checkboxClickListenerAndroidViewViewOnClickListener = (((mCheckboxClickListenerAndroidViewViewOnClickListener == null) ? (mCheckboxClickListenerAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCheckboxClickListenerAndroidViewViewOnClickListener).setValue(checkboxClickListener));
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.checkBox, checkboxTitle);
        }
        if (dirtyFlagsOrNot0 != 0) {
            this.checkBox.setOnClickListener(checkboxClickListenerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private View.OnClickListener value;
        /**
         * Returns itself only when given a non-null listener, so executeBindings installs the
         * wrapper only while it holds one.
         */
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
