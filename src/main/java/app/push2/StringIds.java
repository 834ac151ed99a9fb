/*
 * Holds two mutable static int fields that callers read by name.
 */
package app.push2;

public abstract class StringIds {
    public static int stringOne = 2132017367;
    public static int stringTwo = 2132017368;
}
