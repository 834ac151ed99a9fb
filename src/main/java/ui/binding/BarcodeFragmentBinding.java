/*
 * Wraps a layout whose root view is itself the barcode scanner, so rootView and barcodeScanner
 * always hold the same object. inflate creates the layout, and bind checks and casts the root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import res.Layouts;

public final class BarcodeFragmentBinding {
    @NonNull
    private final DecoratedBarcodeView rootView;

    @NonNull
    public final DecoratedBarcodeView barcodeScanner;

    private BarcodeFragmentBinding(@NonNull DecoratedBarcodeView rootView,
            @NonNull DecoratedBarcodeView barcodeScanner) {
        this.rootView = rootView;
        this.barcodeScanner = barcodeScanner;
    }

    @NonNull
    public DecoratedBarcodeView getRoot() {
        return rootView;
    }

    @NonNull
    public static BarcodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BarcodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root, not parent; passing parent
        // still applies its layout params, addView then attaches on request, and attachToParent
        // with a null parent throws there.
        View root = inflater.inflate(Layouts.fragment_barcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BarcodeFragmentBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a DecoratedBarcodeView throws ClassCastException here.
        DecoratedBarcodeView barcodeScanner = (DecoratedBarcodeView) rootView;

        return new BarcodeFragmentBinding((DecoratedBarcodeView) rootView, barcodeScanner);
    }
}
