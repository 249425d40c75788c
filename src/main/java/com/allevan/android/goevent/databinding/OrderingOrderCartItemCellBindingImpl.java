/*
 * Shows one basket line: the item's title, quantity and price and the vendor's name, on a
 * foreground layout inside a FrameLayout root. Setters each store a variable, set one dirty bit
 * under the lock and request a rebind; executeBindings takes and clears the bits, then rewrites
 * the item texts when the item or full-invalidate bit is set and the vendor text when the vendor
 * or full-invalidate bit is set. Taps on the foreground reach the CartItemClickListener with the
 * current item only; the vendor is not passed, and the listener is read at tap time rather than
 * bound to a view.
 */
package com.allevan.android.goevent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.allevan.android.goevent.generated.callback.OnClickListener;
import com.allevan.android.goevent.modules.ordering.listener.CartItemClickListener;
import com.allevan.android.goevent.modules.ordering.model.Vendor;
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderingCartItemViewData;

/**
 * A line of the basket: title, quantity, price and the vendor's name, on a foreground that a tap
 * hands to the cart item click listener. Dirty bits: listener 0x1, item 0x2, vendor 0x4,
 * everything 0x8.
 */
public class OrderingOrderCartItemCellBindingImpl extends ViewDataBinding implements OnClickListener.Listener {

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
    private final FrameLayout mboundView0;
    @NonNull
    private final RelativeLayout viewForeground;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    // variables
    @Nullable
    private CartItemClickListener mCartItemClickListener;
    @Nullable
    private OrderingCartItemViewData mCartItemViewData;
    @Nullable
    private Vendor mVendor;
    @Nullable
    private final View.OnClickListener mCallback1;

    public OrderingOrderCartItemCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root at index 0, the foreground at 1 and the four text views at 2 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OrderingOrderCartItemCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewForeground = (RelativeLayout) bindings[1];
        this.viewForeground.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Starts with only bit 0x8, which every mask in executeBindings includes, so the first
        // pass fills every text and attaches the click callback.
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
        // Each known id goes to its setter; any other id changes nothing and yields false.
        boolean variableSet = true;
        if (16 == variableId) {
            setCartItemClickListener((CartItemClickListener) variable);
        }
        else if (11 == variableId) {
            setCartItemViewData((OrderingCartItemViewData) variable);
        }
        else if (19 == variableId) {
            setVendor((Vendor) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCartItemClickListener(@Nullable CartItemClickListener CartItemClickListener) {
        this.mCartItemClickListener = CartItemClickListener;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x1, so a new listener redraws nothing; the tap
            // handler reads the field directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setCartItemViewData(@Nullable OrderingCartItemViewData CartItemViewData) {
        this.mCartItemViewData = CartItemViewData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setVendor(@Nullable Vendor Vendor) {
        this.mVendor = Vendor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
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
            // Flags are copied and zeroed under one lock, so a bit set by a concurrent setter
            // during the pass survives for the next one.
            mDirtyFlags = 0;
        }
        OrderingCartItemViewData cartItemViewData = mCartItemViewData;
        Vendor vendor = mVendor;
        String cartItemViewDataTitle = null;
        int cartItemViewDataQuantity = 0;
        String stringValueOfCartItemViewDataQuantity = null;
        String cartItemViewDataPrice = null;
        String vendorName = null;

        // 0xa is item (0x2) plus full invalidate (0x8).
        if ((dirtyFlags & 0xaL) != 0) {
            if (cartItemViewData != null) {
                cartItemViewDataTitle = cartItemViewData.getTitle();
                cartItemViewDataQuantity = cartItemViewData.getQuantity();
                cartItemViewDataPrice = cartItemViewData.getPrice();
            }
            // This runs outside the null check, so a null item still shows the text "0": quantity
            // keeps its default 0 and String.valueOf turns it into "0".
            stringValueOfCartItemViewDataQuantity = java.lang.String.valueOf(cartItemViewDataQuantity);
        }
        // 0xc is vendor (0x4) plus full invalidate (0x8). Example: after setVendor alone the flags
        // are 0x4, so only the vendor name is rewritten and the three item texts keep their
        // values; a null vendor sets that text to null.
        if ((dirtyFlags & 0xcL) != 0) {
            if (vendor != null) {
                vendorName = vendor.getName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // The callback object is fixed, so it is attached only on a full invalidate.
            this.viewForeground.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, cartItemViewDataTitle);
            TextViewBindingAdapter.setText(this.mboundView3, stringValueOfCartItemViewDataQuantity);
            TextViewBindingAdapter.setText(this.mboundView4, cartItemViewDataPrice);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, vendorName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Reads the current fields, so the latest item set is passed even if no pass has run
        // since; a null listener drops the tap, and a null item is passed on as null.
        CartItemClickListener cartItemClickListener = mCartItemClickListener;
        OrderingCartItemViewData cartItemViewData = mCartItemViewData;
        if (cartItemClickListener != null) {
            cartItemClickListener.onCartItemClick(cartItemViewData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
