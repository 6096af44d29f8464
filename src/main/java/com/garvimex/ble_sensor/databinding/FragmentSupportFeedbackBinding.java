/*
 * Gives typed access to the views of the fragment_support_feedback layout: the form card, message
 * and reply inputs with their layouts, attach and submit buttons, a file chip group, a diagnostics
 * switch and status texts. Static factories either inflate that layout or bind to a view already
 * inflated from it. The fields are final and filled once by the protected constructor. The
 * default-component overloads forward to the deprecated ones, which all use
 * R.layout.fragment_support_feedback.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garvimex.ble_sensor.R;

public abstract class FragmentSupportFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton feedbackAttach;

  @NonNull
  public final SwitchCompat feedbackDiagnostics;

  @NonNull
  public final ChipGroup feedbackFiles;

  @NonNull
  public final MaterialCardView feedbackForm;

  @NonNull
  public final TextInputEditText feedbackMessage;

  @NonNull
  public final TextInputLayout feedbackMessageLayout;

  @NonNull
  public final TextView feedbackRecipient;

  @NonNull
  public final TextInputEditText feedbackReply;

  @NonNull
  public final TextInputLayout feedbackReplyLayout;

  @NonNull
  public final TextView feedbackStatus;

  @NonNull
  public final MaterialButton feedbackSubmit;

  /**
   * Parameters follow alphabetical field names, so each TextInputEditText and its TextInputLayout
   * sit in separate positions. Swapping feedbackMessage and feedbackReply would still compile but
   * would wire the wrong fields.
   */
  protected FragmentSupportFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton feedbackAttach, SwitchCompat feedbackDiagnostics,
      ChipGroup feedbackFiles, MaterialCardView feedbackForm, TextInputEditText feedbackMessage,
      TextInputLayout feedbackMessageLayout, TextView feedbackRecipient,
      TextInputEditText feedbackReply, TextInputLayout feedbackReplyLayout, TextView feedbackStatus,
      MaterialButton feedbackSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackAttach = feedbackAttach;
    this.feedbackDiagnostics = feedbackDiagnostics;
    this.feedbackFiles = feedbackFiles;
    this.feedbackForm = feedbackForm;
    this.feedbackMessage = feedbackMessage;
    this.feedbackMessageLayout = feedbackMessageLayout;
    this.feedbackRecipient = feedbackRecipient;
    this.feedbackReply = feedbackReply;
    this.feedbackReplyLayout = feedbackReplyLayout;
    this.feedbackStatus = feedbackStatus;
    this.feedbackSubmit = feedbackSubmit;
  }

  @NonNull
  public static FragmentSupportFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new hierarchy joins root or only borrows its layout
    // parameters. root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSupportFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here must stay the same as in bind and the other inflate overload, or the cast
    // result would describe a different layout.
    return ViewDataBinding.<FragmentSupportFeedbackBinding>inflateInternal(inflater, R.layout.fragment_support_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSupportFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSupportFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving placement entirely to the caller.
    return ViewDataBinding.<FragmentSupportFeedbackBinding>inflateInternal(inflater, R.layout.fragment_support_feedback, null, false, component);
  }

  public static FragmentSupportFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSupportFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_support_feedback.
    return (FragmentSupportFeedbackBinding)bind(component, view, R.layout.fragment_support_feedback);
  }
}
