/*
 * Holds one mutable static int field, styleOne, that callers read by name.
 */
package app.push2;

public abstract class StyleIds {
    public static int styleOne = 2131951616;
}
