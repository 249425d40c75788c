/*
 * Declares the typed binding for a layout holding one CheckBox. The static inflate and bind
 * methods obtain the concrete binding from the data binding library using the default component.
 * Callers then pass the title and click listener through the abstract setters and read them back
 * through the getters.
 */
package com.allevan.android.goevent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allevan.android.goevent.R;

/**
 * Typed holder for R.layout.checkbox: a checkbox whose text is the title and whose clicks go to
 * the click listener.
 */
public abstract class CheckboxBinding extends ViewDataBinding {
  /**
   * This is the CheckBox handed to the constructor. It is final, so it stays the same view for the
   * life of the binding.
   */
  @NonNull
  public final CheckBox checkBox;

  /**
   * getCheckboxClickListener returns this field. It stays null until a concrete subclass assigns
   * it, because the setter here is abstract.
   */
  @Bindable
  protected View.OnClickListener mCheckboxClickListener;

  @Bindable
  protected String mCheckboxTitle;

  protected CheckboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
  }

  public abstract void setCheckboxClickListener(@Nullable View.OnClickListener checkboxClickListener);

  @Nullable
  public View.OnClickListener getCheckboxClickListener() {
    return mCheckboxClickListener;
  }

  public abstract void setCheckboxTitle(@Nullable String checkboxTitle);

  @Nullable
  public String getCheckboxTitle() {
    return mCheckboxTitle;
  }

  @NonNull
  public static CheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates R.layout.checkbox under root and attaches it only when attachToRoot
    // is true. It returns the binding registered for that layout, created with the default
    // component.
    return ViewDataBinding.<CheckboxBinding>inflateInternal(inflater, R.layout.checkbox, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CheckboxBinding bind(@NonNull View view) {
    // The cast is needed because the inherited static bind returns a plain ViewDataBinding.
    return (CheckboxBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.checkbox);
  }
}
