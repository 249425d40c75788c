/*
 * Shows one vendor item as three texts (name, description, price) in a clickable row and reports
 * taps to a VendorItemClickListener with the current vendor and item. Each setter stores its
 * variable, sets its own dirty bit under the lock and asks for a rebind; executeBindings takes and
 * clears the bits in one step and rewrites the texts only when the item bit or the full-invalidate
 * bit is set. The vendor and the listener never change what is drawn: they are read only when the
 * row is tapped.
 */
package com.allevan.android.goevent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.allevan.android.goevent.generated.callback.OnClickListener;
import com.allevan.android.goevent.modules.ordering.listener.VendorItemClickListener;
import com.allevan.android.goevent.modules.ordering.model.Vendor;
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderingVendorItemViewData;

/**
 * A vendor's item in its list: name, description and price. A tap hands the vendor and the item to
 * the item click listener. Dirty bits: vendor 0x1, item 0x2, listener 0x4, everything 0x8.
 */
public class OrderingItemCellBindingImpl extends ViewDataBinding implements OnClickListener.Listener {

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
    private final TextView mboundView3;
    // variables
    @Nullable
    private Vendor mVendor;
    @Nullable
    private OrderingVendorItemViewData mVendorItemViewData;
    @Nullable
    private VendorItemClickListener mVendorItemClickListener;
    @Nullable
    private final View.OnClickListener mCallback1;

    public OrderingItemCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the LinearLayout root at index 0 and the three text views at indexes 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OrderingItemCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Bit 0x8 alone is enough for the first pass to attach the callback and fill all three
        // texts, since both masks in executeBindings include it.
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
        // Dispatches on the same ids the setters pass to notifyPropertyChanged; an unknown id
        // leaves every field untouched and returns false.
        boolean variableSet = true;
        if (19 == variableId) {
            setVendor((Vendor) variable);
        }
        else if (28 == variableId) {
            setVendorItemViewData((OrderingVendorItemViewData) variable);
        }
        else if (37 == variableId) {
            setVendorItemClickListener((VendorItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVendor(@Nullable Vendor Vendor) {
        this.mVendor = Vendor;
        synchronized(this) {
            // The bit is set before requestRebind so the pass it schedules already sees the
            // change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setVendorItemViewData(@Nullable OrderingVendorItemViewData VendorItemViewData) {
        this.mVendorItemViewData = VendorItemViewData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setVendorItemClickListener(@Nullable VendorItemClickListener VendorItemClickListener) {
        this.mVendorItemClickListener = VendorItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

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
            // Copying and zeroing the bits in one locked step means a setter running during the
            // pass adds its bit for the next pass instead of having it wiped.
            mDirtyFlags = 0;
        }
        OrderingVendorItemViewData vendorItemViewData = mVendorItemViewData;
        String vendorItemViewDataName = null;
        String vendorItemViewDataDescription = null;
        String vendorItemViewDataPrice = null;

        // 0xa is item (0x2) plus full invalidate (0x8). Example: setVendor alone leaves 0x1, and
        // 0x1 & 0xa is 0, so neither these reads nor the text updates run. A null item leaves all
        // three strings null.
        if ((dirtyFlags & 0xaL) != 0) {
            if (vendorItemViewData != null) {
                vendorItemViewDataName = vendorItemViewData.getName();
                vendorItemViewDataDescription = vendorItemViewData.getDescription();
                vendorItemViewDataPrice = vendorItemViewData.getPrice();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // mCallback1 never changes, so it needs attaching only on a full invalidate.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, vendorItemViewDataName);
            TextViewBindingAdapter.setText(this.mboundView2, vendorItemViewDataDescription);
            TextViewBindingAdapter.setText(this.mboundView3, vendorItemViewDataPrice);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Fields are read at tap time rather than taken from the last pass, so a vendor or
        // listener set just before the tap is used even if no pass has run; with no listener the
        // tap is dropped.
        Vendor vendor = mVendor;
        OrderingVendorItemViewData vendorItemViewData = mVendorItemViewData;
        VendorItemClickListener vendorItemClickListener = mVendorItemClickListener;
        if (vendorItemClickListener != null) {
            vendorItemClickListener.onVendorItemClick(vendor, vendorItemViewData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
