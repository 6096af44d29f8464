/*
 * Gives typed access to the about-topic fragment layout through three final fields: the body text,
 * the links list and the card that holds the links. Every inflate and bind factory ends in
 * ViewDataBinding's inflateInternal or bind for R.layout.fragment_about_topic, which creates the
 * concrete binding for that layout and hands it the views it found. The overloads without a
 * component argument supply DataBindingUtil's default one.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.garvimex.ble_sensor.R;

public abstract class FragmentAboutTopicBinding extends ViewDataBinding {

    @NonNull
    public final TextView topicBody;

    @NonNull
    public final LinearLayout topicLinks;

    @NonNull
    public final MaterialCardView topicLinksCard;

    /**
     * A subclass has already located the views. _localFieldCount tells the base class how many
     * observed fields need listener slots.
     */
    protected FragmentAboutTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView topicBody, LinearLayout topicLinks, MaterialCardView topicLinksCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topicBody = topicBody;
        this.topicLinks = topicLinks;
        this.topicLinksCard = topicLinksCard;
    }

    @NonNull
    public static FragmentAboutTopicBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root. With false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAboutTopicBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_about_topic and returns the binding created for it,
        // cast to this type.
        return ViewDataBinding.<FragmentAboutTopicBinding>inflateInternal(inflater, R.layout.fragment_about_topic, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAboutTopicBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: the parent is null and attachToRoot is false, so no container
        // resolves the root layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAboutTopicBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object component) {
        return ViewDataBinding.<FragmentAboutTopicBinding>inflateInternal(inflater, R.layout.fragment_about_topic, null, false, component);
    }

    @NonNull
    public static FragmentAboutTopicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAboutTopicBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast only matches when view is the root of a fragment_about_topic inflation.
        return (FragmentAboutTopicBinding)bind(component, view, R.layout.fragment_about_topic);
    }
}
