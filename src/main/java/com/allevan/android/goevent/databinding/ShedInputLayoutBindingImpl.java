/*
 * Finds the form's eight views and passes seven of them to the parent's public fields. On the
 * first bind and after each invalidateAll, it assigns form keys to the four text inputs. Nothing
 * else is bound: there are no variables, no watched fields and no listeners, so executeBindings
 * only ever assigns those keys.
 */
package com.allevan.android.goevent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.derivation.shed.KeyEditText;
import com.allevan.android.goevent.derivation.shed.KeyEditTextKt;

/**
 * Gives each field of the form its key: the texts 700014 (email), 700038 (phone) and 700020
 * (birth year), and Constants.registrationCodeKey. It has no variables; bit 0x1 stands for
 * everything.
 */
public class ShedInputLayoutBindingImpl extends ShedInputLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are listed here, so mapBindings puts
        // them at fixed slots 5, 6 and 7. Slots 1 to 4 hold the tagged inputs and slot 0 holds the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.formContainer, 5);
        sViewsWithIds.put(R.id.smsSwitch, 6);
        sViewsWithIds.put(R.id.conditionsSwitch, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ShedInputLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ShedInputLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: birth year 3,
        // conditions switch 7, email 1, container 5, phone 2, registration code 4, SMS switch 6.
        super(bindingComponent, root, 0
            , (KeyEditText) bindings[3]
            , (SwitchCompat) bindings[7]
            , (KeyEditText) bindings[1]
            , (LinearLayout) bindings[5]
            , (KeyEditText) bindings[2]
            , (KeyEditText) bindings[4]
            , (SwitchCompat) bindings[6]
            );
        // Only the root and the four inputs have their tags cleared; the switches and the
        // container were found through sViewsWithIds.
        this.birthYear.setTag(null);
        this.email.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneNumber.setTag(null);
        this.registrationCode.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return false;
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
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {
            // Runs only when bit 0x1 is set, so keys are written on the first bind and after
            // invalidateAll, never on a pass with no flags.
            KeyEditTextKt.setFormKey(this.birthYear, 700020);
            KeyEditTextKt.setFormKey(this.email, 700014);
            KeyEditTextKt.setFormKey(this.phoneNumber, 700038);
            // The registration code gets its key through the view's own setKey with
            // Constants.registrationCodeKey, while the other three get a number through
            // KeyEditTextKt.setFormKey.
            this.registrationCode.setKey(Constants.registrationCodeKey);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
