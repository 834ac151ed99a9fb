/*
 * Holds a single mutable static int, iconId, that other classes read by name.
 */
package app.push2;

public abstract class DrawableIds {
    public static int iconId = 2131231711;
}
