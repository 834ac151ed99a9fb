package app.navigation;

/**
 * The single theme id equals 0x7f15013f.
 */
public abstract class ThemeIds
{
    public static int theme_7f15013f;
    
    static {
        ThemeIds.theme_7f15013f = 2132083007;
    }
}
