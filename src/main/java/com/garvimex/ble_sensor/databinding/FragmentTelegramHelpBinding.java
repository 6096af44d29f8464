/*
 * Holds four views from the fragment_telegram_help layout as final fields and offers static entry
 * points that inflate that layout or bind an existing view to it. Each non-deprecated entry point
 * forwards to its deprecated twin with DataBindingUtil's default component, and that twin asks
 * ViewDataBinding to inflate or bind the layout resource.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.R;

/**
 * Abstract, so callers obtain instances only through the static inflate and bind methods.
 */
public abstract class FragmentTelegramHelpBinding extends ViewDataBinding {
    public final ImageView back;
    public final ImageView forward;
    public final ImageView image;
    public final TextView text;

    /**
     * Passes the root and the observed-field count to ViewDataBinding; the four views must arrive
     * in this parameter order to land in the matching fields.
     */
    protected FragmentTelegramHelpBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView back, ImageView forward, ImageView image, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.forward = forward;
        this.image = image;
        this.text = text;
    }

    @NonNull
    public static FragmentTelegramHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTelegramHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentTelegramHelpBinding>inflateInternal(inflater, R.layout.fragment_telegram_help, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentTelegramHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTelegramHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentTelegramHelpBinding>inflateInternal(inflater, R.layout.fragment_telegram_help, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from fragment_telegram_help instead of inflating a
     * new one.
     */
    public static FragmentTelegramHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTelegramHelpBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the library's general ViewDataBinding result to this class.
        return (FragmentTelegramHelpBinding)bind(component, view, R.layout.fragment_telegram_help);
    }
}
