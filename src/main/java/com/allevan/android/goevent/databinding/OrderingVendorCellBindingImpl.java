/*
 * Binds one vendor onto a LinearLayout row: two TextViews for name and description, and an
 * ImageButton for the map. Three variables arrive through setVariable or their setters, each ORing
 * its own dirty bit and requesting a rebind. executeBindings reads the flags once and updates only
 * the views those bits affect. Two click callbacks are created once in the constructor and route
 * taps through _internalCallbackOnClick, which looks up the current listener and vendor at the
 * moment of the tap.
 */
package com.allevan.android.goevent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.allevan.android.goevent.generated.callback.OnClickListener;
import com.allevan.android.goevent.modules.ordering.listener.VendorClickListener;
import com.allevan.android.goevent.modules.ordering.listener.VendorMapButtonClickListener;
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderingVendorViewData;

/**
 * A vendor in the vendors list: name and description, with a map button. A tap on the row goes to
 * the vendor click listener, a tap on the button to the map button listener. Dirty bits: vendor
 * 0x1, row listener 0x2, map listener 0x4, everything 0x8.
 */
public class OrderingVendorCellBindingImpl extends ViewDataBinding implements OnClickListener.Listener {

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
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageButton mboundView3;
    // variables
    @Nullable
    private OrderingVendorViewData mVendorViewData;
    @Nullable
    private VendorClickListener mVendorClickListener;
    @Nullable
    private VendorMapButtonClickListener mVendorMapButtonClickListener;
    /**
     * Callback with source id 1, attached to the row root; it and mCallback2 stay the same objects
     * for the life of the binding.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public OrderingVendorCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root at 0, name at 1, description at 2 and map button at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OrderingVendorCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Sets only the everything bit 0x8, which on the first bind both attaches the click
        // callbacks and fills the texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Ids 17, 34 and 31 select the vendor, the row listener and the map listener; any other id
        // returns false. A value of the wrong type for its id fails the cast.
        if (17 == variableId) {
            setVendorViewData((OrderingVendorViewData) variable);
        }
        else if (34 == variableId) {
            setVendorClickListener((VendorClickListener) variable);
        }
        else if (31 == variableId) {
            setVendorMapButtonClickListener((VendorMapButtonClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVendorViewData(@Nullable OrderingVendorViewData VendorViewData) {
        this.mVendorViewData = VendorViewData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setVendorClickListener(@Nullable VendorClickListener VendorClickListener) {
        // The listener setters mark bits 0x2 and 0x4, yet executeBindings acts on neither. The
        // attached callbacks read mVendorClickListener and mVendorMapButtonClickListener at click
        // time, so a new listener takes effect without rebinding any view.
        this.mVendorClickListener = VendorClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setVendorMapButtonClickListener(@Nullable VendorMapButtonClickListener VendorMapButtonClickListener) {
        this.mVendorMapButtonClickListener = VendorMapButtonClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so edits inside the vendor object show only after
        // setVendorViewData is called again.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, so a setter called during the bind keeps its bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderingVendorViewData vendorViewData = mVendorViewData;
        String vendorViewDataName = null;
        String vendorViewDataDescription = null;

        // Mask 0x9 is the vendor bit plus the everything bit, and a null vendor leaves both texts
        // null. For example, flags of 0x4 alone (map listener changed) match neither 0x9 nor 0x8,
        // so no view is touched.
        if ((dirtyFlags & 0x9L) != 0) {
            if (vendorViewData != null) {
                vendorViewDataName = vendorViewData.getName();
                vendorViewDataDescription = vendorViewData.getDescription();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // Callbacks are attached only on a full invalidation; mCallback1 and mCallback2 never
            // change, so later binds have no reason to attach them again.
            this.mboundView0.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, vendorViewDataName);
            TextViewBindingAdapter.setText(this.mboundView2, vendorViewDataDescription);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Listener and vendor are read at tap time, not at bind time. A null listener
                // makes the tap do nothing, while a null vendor is still passed to a listener that
                // is present.
                VendorClickListener vendorClickListener = mVendorClickListener;
                OrderingVendorViewData vendorViewData = mVendorViewData;
                if (vendorClickListener != null) {
                    vendorClickListener.onVendorClick(vendorViewData);
                }
                break;
            }
            case 2: {
                // Same lookup for the map button; the vendor passed is whatever mVendorViewData
                // holds at the tap.
                VendorMapButtonClickListener vendorMapButtonClickListener = mVendorMapButtonClickListener;
                OrderingVendorViewData vendorViewData = mVendorViewData;
                if (vendorMapButtonClickListener != null) {
                    vendorMapButtonClickListener.onVendorMapButtonClick(vendorViewData);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
