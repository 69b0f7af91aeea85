/*
 * Supplies the binding for AuthorizationActivity's lazy property: each invoke inflates a new
 * AuthorizationBinding, and the activity's Lazy caches the first result.
 */
package com.tornetra.client.feature.authorization.view;

import androidx.appcompat.app.AppCompatActivity;

import r4.AuthorizationBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewBindingFactory extends Lambda implements Function0 {
    public final AppCompatActivity activity;

    @Override
    public final AuthorizationBinding invoke() {
        return AuthorizationBinding.inflate(this.activity.getLayoutInflater());
    }

    public ViewBindingFactory(AppCompatActivity appCompatActivity) {
        super(0);
        this.activity = appCompatActivity;
    }
}
