/*
 * Declares one public final field per view the form code needs: four KeyEditText inputs, two
 * SwitchCompat switches and the LinearLayout container, all filled once by the subclass
 * constructor. Callers get an instance from inflate, which inflates the layout, or from bind,
 * which wraps an existing view. Both use DataBindingUtil's default component.
 */
package com.allevan.android.goevent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.shed.KeyEditText;

/**
 * Typed holder for R.layout.shed_input_layout: the wristband registration form of one weekend,
 * its fields and consent switches in formContainer.
 */
public abstract class ShedInputLayoutBinding extends ViewDataBinding {
  @NonNull
  public final KeyEditText birthYear;

  @NonNull
  public final SwitchCompat conditionsSwitch;

  @NonNull
  public final KeyEditText email;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final KeyEditText phoneNumber;

  @NonNull
  public final KeyEditText registrationCode;

  @NonNull
  public final SwitchCompat smsSwitch;

  /**
   * The view arguments must arrive in this order; ShedInputLayoutBindingImpl passes them from its
   * bindings array by slot index.
   */
  protected ShedInputLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KeyEditText birthYear, SwitchCompat conditionsSwitch, KeyEditText email,
      LinearLayout formContainer, KeyEditText phoneNumber, KeyEditText registrationCode,
      SwitchCompat smsSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthYear = birthYear;
    this.conditionsSwitch = conditionsSwitch;
    this.email = email;
    this.formContainer = formContainer;
    this.phoneNumber = phoneNumber;
    this.registrationCode = registrationCode;
    this.smsSwitch = smsSwitch;
  }

  @NonNull
  public static ShedInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: the new view is added to root only when it is true.
    return ViewDataBinding.<ShedInputLayoutBinding>inflateInternal(inflater, R.layout.shed_input_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ShedInputLayoutBinding bind(@NonNull View view) {
    // The lookup is keyed by R.layout.shed_input_layout, so the view given should be that layout's
    // root.
    return (ShedInputLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.shed_input_layout);
  }
}
