/*
 * Binds a ConstraintLayout holding one image and three sections, each section wrapped in its own
 * LinearTextBinding. bind looks up the image, then each section in order, binding every section as
 * soon as it is found. If a lookup returns null it throws naming that id. inflate builds the tree
 * from LayoutIds.imageSections, optionally attaches it, and binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.LayoutIds;
import app.navigation.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ImageSectionsBinding {
    private final ConstraintLayout rootView;

    /**
     * Holds the image view found under ViewIds.sectionsImage.
     */
    public final ImageView jackpotProviderLogo;

    /**
     * Bound from the view under ViewIds.firstSection; midJackpot and lowJackpot take secondSection
     * and thirdSection in the same order.
     */
    public final LinearTextBinding topJackpot;

    public final LinearTextBinding midJackpot;

    public final LinearTextBinding lowJackpot;

    private ImageSectionsBinding(
            ConstraintLayout rootView,
            ImageView imageView,
            LinearTextBinding firstSection,
            LinearTextBinding secondSection,
            LinearTextBinding thirdSection) {
        this.rootView = rootView;
        this.jackpotProviderLogo = imageView;
        this.topJackpot = firstSection;
        this.midJackpot = secondSection;
        this.lowJackpot = thirdSection;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageSectionsBinding bind(View rootView) {
        // child is reused for each section lookup; each found view is handed to
        // LinearTextBinding.bind before the variable is overwritten.
        View child;
        int id;

        id = ViewIds.sectionsImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = ViewIds.firstSection;
            child = ViewBindings.findChildViewById(rootView, id);
            if (child != null) {
                // If LinearTextBinding.bind throws, that exception leaves this method at once and
                // the later sections are never looked up.
                LinearTextBinding firstSection = LinearTextBinding.bind(child);
                id = ViewIds.secondSection;
                child = ViewBindings.findChildViewById(rootView, id);
                if (child != null) {
                    LinearTextBinding secondSection = LinearTextBinding.bind(child);
                    id = ViewIds.thirdSection;
                    child = ViewBindings.findChildViewById(rootView, id);
                    if (child != null) {
                        LinearTextBinding thirdSection = LinearTextBinding.bind(child);
                        // The root cast runs only after all four lookups succeed and throws
                        // ClassCastException if the root is not a ConstraintLayout.
                        return new ImageSectionsBinding((ConstraintLayout) rootView, imageView, firstSection, secondSection, thirdSection);
                    }
                }
            }
        }
        // Reached only on a null lookup; id then names that view, e.g. thirdSection when the first
        // two sections exist but the third does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ImageSectionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached; the root is added to parent only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.imageSections, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
