/*
 * Binds a form layout with two text inputs and their TextInputLayout wrappers, submit and cancel
 * buttons, a progress bar, a switch and several texts. inflate creates the root and optionally
 * adds it to a parent, then bind looks up every view by id in a fixed order. bind throws a
 * NullPointerException naming the first view it cannot find. An included row is found as a plain
 * view and wrapped in METIncludeBinding, and the bound object holds only final view references set
 * once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.suke.widget.SwitchButton;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;

/**
 * Instances are created only by bind, and after a successful bind no field is null.
 */
public final class FormBinding {

    /**
     * The layout's top-level view, cast to ConstraintLayout at the end of bind and returned by
     * getRoot.
     */
    private final ConstraintLayout root;

    public final Button buttonCancel;

    public final Button buttonSubmit;

    /**
     * Set from the constructor's editFirst, the view found under ViewIds.formFirstEdit.
     */
    public final EditText loginUsername;

    /**
     * Set from editSecond, the view found under ViewIds.formSecondEdit.
     */
    public final EditText loginPassword;

    public final FrameLayout frameContainer;

    public final ImageView imageLogo;

    /**
     * Set from inputFirst, the view found under ViewIds.formFirstInput.
     */
    public final TextInputLayout loginUsernameTextInputLayout;

    /**
     * Set from inputSecond, the view found under ViewIds.formSecondInput.
     */
    public final TextInputLayout loginPasswordTextInputLayout;

    public final LinearLayout linearBody;

    public final LinearLayout linearOptions;

    public final ConstraintLayout layoutPanel;

    /**
     * An AndroidX ContentLoadingProgressBar, whose show and hide calls apply a minimum delay and
     * display time, so its visibility may change later than the call.
     */
    public final ContentLoadingProgressBar progressBar;

    public final SwitchButton switchEnabled;

    public final TextView textHeading;

    public final TextView textCaption;

    public final TextView textError;

    public final TextView textHint;

    public final TextView textInfo;

    public final TextView textLeft;

    public final TextView textRight;

    public final TextView textFooter;

    /**
     * Wrapper that METIncludeBinding.bind builds over the view found under
     * ViewIds.formIncludedRow.
     */
    public final METIncludeBinding includedRow;

    /**
     * Parameters follow lookup order, not field order, and several share a type. editFirst and
     * editSecond, and likewise inputFirst and inputSecond, have matching types, so swapping them
     * in the call from bind compiles and silently exchanges loginUsername and loginPassword.
     */
    private FormBinding(ConstraintLayout root, FrameLayout frameContainer,
                        TextView textHeading, LinearLayout linearBody, TextView textCaption,
                        TextView textHint, ImageView imageLogo, ConstraintLayout layoutPanel,
                        TextView textLeft, TextView textRight, LinearLayout linearOptions,
                        METIncludeBinding includedRow, Button buttonSubmit,
                        TextView textError, TextView textInfo, EditText editFirst,
                        TextInputLayout inputFirst, ContentLoadingProgressBar progressBar,
                        SwitchButton switchEnabled, EditText editSecond,
                        TextInputLayout inputSecond, Button buttonCancel,
                        TextView textFooter) {
        this.root = root;
        this.frameContainer = frameContainer;
        this.textHeading = textHeading;
        this.linearBody = linearBody;
        this.textCaption = textCaption;
        this.textHint = textHint;
        this.imageLogo = imageLogo;
        this.layoutPanel = layoutPanel;
        this.textLeft = textLeft;
        this.textRight = textRight;
        this.linearOptions = linearOptions;
        this.includedRow = includedRow;
        this.buttonSubmit = buttonSubmit;
        this.textError = textError;
        this.textInfo = textInfo;
        this.loginUsername = editFirst;
        this.loginUsernameTextInputLayout = inputFirst;
        this.progressBar = progressBar;
        this.switchEnabled = switchEnabled;
        this.loginPassword = editSecond;
        this.loginPasswordTextInputLayout = inputSecond;
        this.buttonCancel = buttonCancel;
        this.textFooter = textFooter;
    }

    /**
     * Returns the root that inflate produced or that bind received; when attach was false, the
     * caller adds it to a parent.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * attachToRoot is always false in the inflater call, so the layout's own root is returned and
     * parent only lends layout parameters. attach true then calls addView, which needs a non-null
     * parent and runs before bind can fail on a missing view.
     */
    public static FormBinding inflate(LayoutInflater inflater,
                                      ViewGroup parent, boolean attach) {
        View root = inflater.inflate(ViewIds2.form, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    /**
     * Requires root to be a ConstraintLayout whose descendants carry every id below. The type is
     * checked by the cast only after all lookups succeed, so a missing view is reported ahead of a
     * wrong root type.
     */
    public static FormBinding bind(View root) {
        // id tracks the last id tried, so the throw names the first missing view. For example, if
        // the frame, heading and body are found but ViewIds.formCaption is not, the message ends
        // with that id's resource name.
        int id = ViewIds.formFrame;
        // The generic result of findChildViewById is cast at this assignment, so a view with this
        // id but another class throws ClassCastException instead of being treated as missing.
        FrameLayout frameContainer = ViewBindings.findChildViewById(root, id);
        if (frameContainer != null) {
            id = ViewIds.formHeading;
            TextView textHeading = ViewBindings.findChildViewById(root, id);
            if (textHeading != null) {
                id = ViewIds.formBody;
                LinearLayout linearBody = ViewBindings.findChildViewById(root, id);
                if (linearBody != null) {
                    id = ViewIds.formCaption;
                    TextView textCaption = ViewBindings.findChildViewById(root, id);
                    if (textCaption != null) {
                        id = ViewIds.formHint;
                        TextView textHint = ViewBindings.findChildViewById(root, id);
                        if (textHint != null) {
                            id = ViewIds.formLogo;
                            ImageView imageLogo = ViewBindings.findChildViewById(root, id);
                            if (imageLogo != null) {
                                id = ViewIds.formPanel;
                                ConstraintLayout layoutPanel = ViewBindings.findChildViewById(root, id);
                                if (layoutPanel != null) {
                                    id = ViewIds.formLeftText;
                                    TextView textLeft = ViewBindings.findChildViewById(root, id);
                                    if (textLeft != null) {
                                        id = ViewIds.formRightText;
                                        TextView textRight = ViewBindings.findChildViewById(root, id);
                                        if (textRight != null) {
                                            id = ViewIds.formOptions;
                                            LinearLayout linearOptions = ViewBindings.findChildViewById(root, id);
                                            if (linearOptions != null) {
                                                // The assignment inside the argument runs before the
                                                // lookup, so id is already ViewIds.formIncludedRow
                                                // if the lookup returns null; every later lookup
                                                // relies on the same ordering.
                                                View _includedRow = ViewBindings.findChildViewById(root, id = ViewIds.formIncludedRow);
                                                if (_includedRow != null) {
                                                    // The included row is bound here, before submit and
                                                    // the later views are looked up, so an exception
                                                    // from METIncludeBinding.bind propagates before
                                                    // those checks.
                                                    METIncludeBinding includedRow = METIncludeBinding.bind(_includedRow);
                                                    Button buttonSubmit = ViewBindings.findChildViewById(root, id = ViewIds.formSubmit);
                                                    if (buttonSubmit != null) {
                                                        TextView textError = ViewBindings.findChildViewById(root, id = ViewIds.formError);
                                                        if (textError != null) {
                                                            TextView textInfo = ViewBindings.findChildViewById(root, id = ViewIds.formInfo);
                                                            if (textInfo != null) {
                                                                // Starts the first edit and input pair, looking up
                                                                // the edit text before its TextInputLayout; the
                                                                // second pair further down repeats this order.
                                                                EditText editFirst = ViewBindings.findChildViewById(root, id = ViewIds.formFirstEdit);
                                                                if (editFirst != null) {
                                                                    TextInputLayout inputFirst = ViewBindings.findChildViewById(root, id = ViewIds.formFirstInput);
                                                                    if (inputFirst != null) {
                                                                        ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(root, id = ViewIds.formProgress);
                                                                        if (progressBar != null) {
                                                                            SwitchButton switchEnabled = ViewBindings.findChildViewById(root, id = ViewIds.formSwitch);
                                                                            if (switchEnabled != null) {
                                                                                EditText editSecond = ViewBindings.findChildViewById(root, id = ViewIds.formSecondEdit);
                                                                                if (editSecond != null) {
                                                                                    TextInputLayout inputSecond = ViewBindings.findChildViewById(root, id = ViewIds.formSecondInput);
                                                                                    if (inputSecond != null) {
                                                                                        Button buttonCancel = ViewBindings.findChildViewById(root, id = ViewIds.formCancel);
                                                                                        if (buttonCancel != null) {
                                                                                            TextView textFooter = ViewBindings.findChildViewById(root, id = ViewIds.formFooter);
                                                                                            if (textFooter != null) {
                                                                                                // Reached only when every lookup returned non-null;
                                                                                                // any null leaves the nest and falls through to the
                                                                                                // throw.
                                                                                                return new FormBinding((ConstraintLayout) root, frameContainer,
                                                                                                        textHeading, linearBody, textCaption, textHint, imageLogo,
                                                                                                        layoutPanel, textLeft, textRight, linearOptions, includedRow,
                                                                                                        buttonSubmit, textError, textInfo, editFirst, inputFirst,
                                                                                                        progressBar, switchEnabled, editSecond, inputSecond,
                                                                                                        buttonCancel, textFooter);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message combines the fixed prefix with getResourceName's package:type/entry name for
        // id.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
