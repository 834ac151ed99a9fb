/*
 * Binds a CardView layout that holds a GameImage and a TextureView, inflated from
 * ViewIds2.gameImageCard. bind requires both children. The class declares no getRoot, so the card
 * field is the public handle to the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.presentation.games.GameImage;

public final class GameImageCardBinding {
    private final CardView root;
    public final GameImage gameImage;
    /**
     * The same object as root, because bind passes the cast rootView for both.
     */
    public final CardView card;
    public final TextureView texture;

    private GameImageCardBinding(CardView root, GameImage gameImage, CardView card, TextureView texture) {
        this.root = root;
        this.gameImage = gameImage;
        this.card = card;
        this.texture = texture;
    }

    public static GameImageCardBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(ViewIds2.gameImageCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GameImageCardBinding bind(View rootView) {
        int id = ViewIds.gameImage;
        GameImage gameImage = (GameImage) ViewBindings.findChildViewById(rootView, id);
        if (gameImage != null) {
            // The cast to CardView comes after the GameImage is found but before the TextureView
            // lookup. A root of another type therefore raises ClassCastException even when the
            // texture view is missing.
            CardView card = (CardView) rootView;
            id = ViewIds.gameTexture;
            TextureView texture = (TextureView) ViewBindings.findChildViewById(rootView, id);
            if (texture != null) {
                return new GameImageCardBinding(card, gameImage, card, texture);
            }
        }
        // When either lookup fails, id names the missing view: ViewIds.gameImage or
        // ViewIds.gameTexture.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
