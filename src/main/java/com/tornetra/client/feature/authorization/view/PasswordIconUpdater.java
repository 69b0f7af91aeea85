package com.tornetra.client.feature.authorization.view;

import android.text.InputType;

import kotlin.Unit;

import r4.AuthorizationBinding;

import kotlin.jvm.functions.Function0;

import ru.spbu.agym.edu.ais.R;

import kotlin.jvm.internal.Lambda;

/**
 * Picks the password eye icon. The "not visible" icon is shown only while the input type is
 * plain text.
 */
public final class PasswordIconUpdater extends Lambda implements Function0 {
    public final AuthorizationBinding binding;

    @Override
    public Object invoke() {
        update();
        return Unit.INSTANCE;
    }

    public final void update() {
        binding.passwordVisibility.setImageResource(binding.passwordField.getInputType() == InputType.TYPE_CLASS_TEXT ? R.drawable.ic_not_visible : R.drawable.ic_visible);
    }

    /**
     * The 0 passed to super is the number of arguments invoke takes.
     */
    public PasswordIconUpdater(AuthorizationBinding authorizationBinding) {
        super(0);
        this.binding = authorizationBinding;
    }
}
