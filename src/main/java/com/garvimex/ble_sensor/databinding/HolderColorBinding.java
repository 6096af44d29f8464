/*
 * Holds two views from the holder_color layout, a CardView and its LinearLayout root, and offers
 * static entry points to inflate that layout or bind an existing view to it. Each non-deprecated
 * entry point forwards to its deprecated twin with DataBindingUtil's default component, and that
 * twin calls into ViewDataBinding with the holder_color resource.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.R;

/**
 * Abstract, so instances come only from the static inflate and bind methods.
 */
public abstract class HolderColorBinding extends ViewDataBinding {
    public final CardView cardColor;
    public final LinearLayout rootLayout;

    /**
     * Stores the two views after the base class has recorded the root and the observed-field
     * count.
     */
    protected HolderColorBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CardView cardColor, LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardColor = cardColor;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static HolderColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HolderColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HolderColorBinding>inflateInternal(inflater, R.layout.holder_color, root, attachToRoot, component);
    }

    @NonNull
    public static HolderColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HolderColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<HolderColorBinding>inflateInternal(inflater, R.layout.holder_color, null, false, component);
    }

    /**
     * Binds a view that was already inflated from holder_color.
     */
    public static HolderColorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderColorBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the inherited bind returns a general ViewDataBinding.
        return (HolderColorBinding)bind(component, view, R.layout.holder_color);
    }
}
