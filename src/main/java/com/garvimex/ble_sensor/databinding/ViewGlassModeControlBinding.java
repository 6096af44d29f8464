/*
 * Declares the contract for view_glass_mode_control: two TextView choices plus three bindable
 * strings, a first label, a second label and a description for the first choice. The getters read
 * the protected fields here. The setters are abstract, so ViewGlassModeControlBindingImpl can
 * store each value, mark a dirty bit and schedule the views to update. The static inflate and bind
 * overloads create or attach the binding and cast the library's result to this type.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.R;

public abstract class ViewGlassModeControlBinding extends ViewDataBinding {
  /**
   * ViewGlassModeControlBindingImpl writes this field and its executeBindings reads it, setting it
   * as firstChoice's content description.
   */
  @Bindable
  protected String mFirstDescription;

  /**
   * Becomes the text of firstChoice.
   */
  @Bindable
  protected String mFirstLabel;

  /**
   * Becomes the text of secondChoice.
   */
  @Bindable
  protected String mSecondLabel;

  @NonNull
  public final TextView firstChoice;

  @NonNull
  public final TextView secondChoice;

  /**
   * Only the views are passed in. The three strings start null and are filled later through their
   * setters.
   */
  protected ViewGlassModeControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstChoice, TextView secondChoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstChoice = firstChoice;
    this.secondChoice = secondChoice;
  }

  /**
   * Implementations must also mark the value dirty and request a rebind. Assigning the field alone
   * would leave the view unchanged.
   */
  public abstract void setFirstDescription(@Nullable String FirstDescription);

  @Nullable
  public String getFirstDescription() {
    // Returns the last value set, even if the views have not yet been rebound.
    return mFirstDescription;
  }

  public abstract void setFirstLabel(@Nullable String FirstLabel);

  @Nullable
  public String getFirstLabel() {
    return mFirstLabel;
  }

  public abstract void setSecondLabel(@Nullable String SecondLabel);

  @Nullable
  public String getSecondLabel() {
    return mSecondLabel;
  }

  @NonNull
  public static ViewGlassModeControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_glass_mode_control, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewGlassModeControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because this method always names view_glass_mode_control.
    return (ViewGlassModeControlBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_glass_mode_control, root, attachToRoot, component);
  }

  @NonNull
  public static ViewGlassModeControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_glass_mode_control, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewGlassModeControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewGlassModeControlBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_glass_mode_control, null, false, component);
  }

  public static ViewGlassModeControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewGlassModeControlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of view_glass_mode_control.
    return (ViewGlassModeControlBinding)bind(component, view, R.layout.view_glass_mode_control);
  }
}
