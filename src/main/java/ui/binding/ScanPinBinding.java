/*
 * Binds a scanner layout that is inflated straight into a caller's parent, so the binding's root
 * is that parent rather than a view of its own. It finds the pin button and the scanner's surface,
 * status and viewfinder views below it, throwing with the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import res.Layouts;
import res.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class ScanPinBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Button goPin;

    @NonNull
    public final BarcodeView zxingBarcodeSurface;

    @NonNull
    public final TextView zxingStatusView;

    @NonNull
    public final ViewfinderView zxingViewfinderView;

    /**
     * rootView is whatever view was bound; through inflate it is the parent.
     */
    private ScanPinBinding(@NonNull View rootView, @NonNull Button goPin,
            @NonNull BarcodeView zxingBarcodeSurface, @NonNull TextView zxingStatusView,
            @NonNull ViewfinderView zxingViewfinderView) {
        this.rootView = rootView;
        this.goPin = goPin;
        this.zxingBarcodeSurface = zxingBarcodeSurface;
        this.zxingStatusView = zxingStatusView;
        this.zxingViewfinderView = zxingViewfinderView;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ScanPinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // parent is annotated nullable yet required, so a null parent throws before anything is
        // inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null parent attaches the layout's views to parent
        // and returns parent, so binding parent sees them as descendants.
        inflater.inflate(Layouts.barcode_scanner, parent);
        return bind(parent);
    }

    /**
     * Any view may serve as root; lookups search its descendants, so bind also works on a parent
     * that already holds this layout.
     */
    @NonNull
    public static ScanPinBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first view that is missing.
        int id;
        missingId: {
            id = ViewIds.go_pin;
            Button goPin = ViewBindings.findChildViewById(rootView, id);
            if (goPin == null) {
                break missingId;
            }

            id = ViewIds.zxing_barcode_surface;
            BarcodeView zxingBarcodeSurface = ViewBindings.findChildViewById(rootView, id);
            if (zxingBarcodeSurface == null) {
                break missingId;
            }

            id = ViewIds.zxing_status_view;
            TextView zxingStatusView = ViewBindings.findChildViewById(rootView, id);
            if (zxingStatusView == null) {
                break missingId;
            }

            id = ViewIds.zxing_viewfinder_view;
            ViewfinderView zxingViewfinderView = ViewBindings.findChildViewById(rootView, id);
            if (zxingViewfinderView == null) {
                break missingId;
            }

            return new ScanPinBinding(rootView, goPin, zxingBarcodeSurface,
                    zxingStatusView, zxingViewfinderView);
        }
        // For example, a layout lacking the go_pin button stops at the first check, and the
        // message names id/go_pin.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
