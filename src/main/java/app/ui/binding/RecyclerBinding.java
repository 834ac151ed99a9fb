/*
 * Binds a layout whose FrameLayout root holds one RecyclerView. inflate creates the layout and
 * optionally attaches it, and bind fails fast with the resource name when the list is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class RecyclerBinding {
    private final FrameLayout rootView;

    public final RecyclerView list;

    private RecyclerBinding(FrameLayout rootView, RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static RecyclerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is this layout's root, which bind casts to
        // FrameLayout. Attaching follows only when asked.
        View root = inflater.inflate(ViewIds2.recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerBinding bind(View rootView) {
        int id = ViewIds.recyclerList;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            // getResourceName gives the id's package:type/entry name for the message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new RecyclerBinding((FrameLayout) rootView, list);
    }
}
