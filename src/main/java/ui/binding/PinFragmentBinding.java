/*
 * Inflates the PIN entry layout and binds its ten views to non-null fields, with a
 * ConstraintLayout root returned by getRoot. bind looks the views up in a fixed order and stops at
 * the first missing one, throwing with that view's resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.Layouts;
import res.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class PinFragmentBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextInputEditText code;

    @NonNull
    public final TextInputLayout codeLayout;

    @NonNull
    public final TextView dash;

    @NonNull
    public final Button deposit;

    @NonNull
    public final TextView description;

    @NonNull
    public final Button goBarcode;

    /**
     * Required like the other views even though a Guideline only positions siblings; a layout
     * without it fails bind.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextInputEditText pin;

    @NonNull
    public final TextInputLayout pinLayout;

    @NonNull
    public final TextView title;

    /**
     * Private, so bind is the only path to an instance, and every field is known to be non-null.
     */
    private PinFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText code,
            @NonNull TextInputLayout codeLayout, @NonNull TextView dash, @NonNull Button deposit,
            @NonNull TextView description, @NonNull Button goBarcode, @NonNull Guideline guideline,
            @NonNull TextInputEditText pin, @NonNull TextInputLayout pinLayout,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.code = code;
        this.codeLayout = codeLayout;
        this.dash = dash;
        this.deposit = deposit;
        this.description = description;
        this.goBarcode = goBarcode;
        this.guideline = guideline;
        this.pin = pin;
        this.pinLayout = pinLayout;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's XML layout params are ignored and nothing is attached.
     */
    @NonNull
    public static PinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PinFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root matching layout params, while attachToRoot false makes
        // inflate return the root itself rather than parent, which bind needs; addView attaches on
        // request, and a null parent with attachToParent true throws there.
        View root = inflater.inflate(Layouts.fragment_pin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PinFragmentBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first view that is missing.
        int id;
        missingId: {
            id = ViewIds.code;
            // findChildViewById searches below rootView, so the root's own id is never matched.
            TextInputEditText code = ViewBindings.findChildViewById(rootView, id);
            if (code == null) {
                break missingId;
            }

            id = ViewIds.code_layout;
            TextInputLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
            if (codeLayout == null) {
                break missingId;
            }

            id = ViewIds.dash;
            TextView dash = ViewBindings.findChildViewById(rootView, id);
            if (dash == null) {
                break missingId;
            }

            id = ViewIds.deposit;
            Button deposit = ViewBindings.findChildViewById(rootView, id);
            if (deposit == null) {
                break missingId;
            }

            id = ViewIds.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = ViewIds.go_barcode;
            Button goBarcode = ViewBindings.findChildViewById(rootView, id);
            if (goBarcode == null) {
                break missingId;
            }

            id = ViewIds.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ViewIds.pin;
            TextInputEditText pin = ViewBindings.findChildViewById(rootView, id);
            if (pin == null) {
                break missingId;
            }

            id = ViewIds.pin_layout;
            TextInputLayout pinLayout = ViewBindings.findChildViewById(rootView, id);
            if (pinLayout == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast assumes the layout's top element is a ConstraintLayout; anything else
            // throws ClassCastException.
            return new PinFragmentBinding((ConstraintLayout) rootView, code, codeLayout, dash,
                    deposit, description, goBarcode, guideline, pin, pinLayout, title);
        }
        // id still holds the failed lookup's id, e.g. a missing dash view leaves ViewIds.dash, and
        // the message carries its name in package:type/entry form ending in id/dash.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
