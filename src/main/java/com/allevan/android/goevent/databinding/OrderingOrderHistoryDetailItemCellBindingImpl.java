/*
 * Binds one past-order line item onto a LinearLayout row of three TextViews, showing its quantity,
 * title and price. A caller passes the item through setVariable or setOrderItemViewData. That
 * marks a dirty bit and asks for a rebind, and executeBindings later reads the item once and
 * writes all three texts. mDirtyFlags, guarded by synchronized(this), is the state that the
 * setter, invalidateAll, hasPendingBindings and executeBindings share.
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

import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderHistoryItemViewData;

/**
 * A line of a past order: quantity, title and price. Dirty bits: item 0x1, everything 0x2.
 */
public class OrderingOrderHistoryDetailItemCellBindingImpl extends ViewDataBinding  {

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
    private OrderHistoryItemViewData mOrderItemViewData;

    public OrderingOrderHistoryDetailItemCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the root and its three tagged children into an array of four,
        // indexed as the constructor below reads them; there are no includes and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OrderingOrderHistoryDetailItemCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that was used to find each view during mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets the everything bit, so the first executeBindings writes all three texts even before
        // any item is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so after this only 0x2 is set; executeBindings treats
                // it like a changed item through mask 0x3.
                mDirtyFlags = 0x2L;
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
        // Only variable id 43 is accepted, and any other id returns false. A value of another type
        // under id 43 fails the cast with ClassCastException.
        if (43 == variableId) {
            setOrderItemViewData((OrderHistoryItemViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOrderItemViewData(@Nullable OrderHistoryItemViewData OrderItemViewData) {
        this.mOrderItemViewData = OrderItemViewData;
        synchronized(this) {
            // Only the item bit is ORed in, so a pending everything bit is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are watched, so changes inside the item object reach the views only when the
        // setter is called again.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter running during the bind
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderHistoryItemViewData orderItemViewData = mOrderItemViewData;
        int orderItemViewDataQuantity = 0;
        String stringValueOfOrderItemViewDataQuantity = null;
        String orderItemViewDataTitle = null;
        String orderItemViewDataPrice = null;

        // Mask 0x3 matches either the item bit or the everything bit.
        if ((dirtyFlags & 0x3L) != 0) {
            if (orderItemViewData != null) {
                orderItemViewDataQuantity = orderItemViewData.getQuantity();
                orderItemViewDataTitle = orderItemViewData.getTitle();
                orderItemViewDataPrice = orderItemViewData.getPrice();
            }
            // With a null item the quantity stays 0, so the row shows "0" while title and price
            // are passed as null; a quantity of 3 becomes "3".
            stringValueOfOrderItemViewDataQuantity = java.lang.String.valueOf(orderItemViewDataQuantity);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, stringValueOfOrderItemViewDataQuantity);
            TextViewBindingAdapter.setText(this.mboundView2, orderItemViewDataTitle);
            TextViewBindingAdapter.setText(this.mboundView3, orderItemViewDataPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
