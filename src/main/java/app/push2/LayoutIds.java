/*
 * Groups five mutable static int fields that callers read by name; the class holds no logic.
 */
package app.push2;

public abstract class LayoutIds {
    public static int layoutOne = 2131558725;
    public static int layoutTwo = 2131558726;
    public static int layoutThree = 2131558727;
    public static int layoutFour = 2131558730;
    public static int layoutFive = 2131558731;
}
