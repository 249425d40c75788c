/*
 * Shows one past order as vendor name, date and total in a clickable row and reports a tap to an
 * OrderHistoryDetailItemClickListener with the current order. Setting either variable stores it,
 * sets its dirty bit under the lock and requests a rebind; executeBindings takes and clears the
 * bits and rewrites the three texts only when the order bit or the full-invalidate bit is set. The
 * listener is never bound to a view: the tap handler reads it at tap time, so its bit 0x2 leads to
 * no view change.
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
import com.allevan.android.goevent.modules.ordering.listener.OrderHistoryDetailItemClickListener;
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderHistoryCellViewData;

/**
 * A past order: vendor, date and total. A tap hands the order to the order click listener. Dirty
 * bits: order 0x1, listener 0x2, everything 0x4.
 */
public class OrderingOrderHistoryCellBindingImpl extends ViewDataBinding implements OnClickListener.Listener {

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
    private OrderHistoryCellViewData mOrderItemViewData;
    @Nullable
    private OrderHistoryDetailItemClickListener mOrderClickListener;
    @Nullable
    private final View.OnClickListener mCallback1;

    public OrderingOrderHistoryCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the LinearLayout root at index 0 and the three text views at indexes 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OrderingOrderHistoryCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Leaves only bit 0x4, which both masks below include, so the first pass fills the texts
        // and attaches the click callback.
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
        // Only the order and listener ids are accepted; any other id returns false and changes
        // nothing.
        if (43 == variableId) {
            setOrderItemViewData((OrderHistoryCellViewData) variable);
        }
        else if (41 == variableId) {
            setOrderClickListener((OrderHistoryDetailItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOrderItemViewData(@Nullable OrderHistoryCellViewData OrderItemViewData) {
        this.mOrderItemViewData = OrderItemViewData;
        synchronized(this) {
            // The bit is set before notifyPropertyChanged and requestRebind, so the pass they
            // schedule already sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    public void setOrderClickListener(@Nullable OrderHistoryDetailItemClickListener OrderClickListener) {
        this.mOrderClickListener = OrderClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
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
            // Copying and zeroing in one locked step keeps a bit set by a setter mid-pass for the
            // next pass instead of losing it.
            mDirtyFlags = 0;
        }
        OrderHistoryCellViewData orderItemViewData = mOrderItemViewData;
        String orderItemViewDataVendorName = null;
        String orderItemViewDataDate = null;
        String orderItemViewDataTotal = null;

        // 0x5 is order (0x1) plus full invalidate (0x4). Example: after setOrderClickListener
        // alone the flags are 0x2, and 0x2 & 0x5 is 0, so nothing is rewritten. A null order sets
        // all three texts to null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (orderItemViewData != null) {
                orderItemViewDataVendorName = orderItemViewData.getVendorName();
                orderItemViewDataDate = orderItemViewData.getDate();
                orderItemViewDataTotal = orderItemViewData.getTotal();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // mCallback1 never changes, so it is attached only on a full invalidate.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, orderItemViewDataVendorName);
            TextViewBindingAdapter.setText(this.mboundView2, orderItemViewDataDate);
            TextViewBindingAdapter.setText(this.mboundView3, orderItemViewDataTotal);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Reading the fields here rather than values from the last pass means a listener set just
        // before the tap is used even if no pass has run.
        OrderHistoryDetailItemClickListener orderClickListener = mOrderClickListener;
        OrderHistoryCellViewData orderItemViewData = mOrderItemViewData;
        // A null listener drops the tap; otherwise the listener receives whatever order is set
        // now, null included.
        if (orderClickListener != null) {
            orderClickListener.onOrderClick(orderItemViewData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
