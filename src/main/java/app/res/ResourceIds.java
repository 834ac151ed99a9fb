package app.res;

/**
 * Each constant is a compiled resource ID, kept as a plain int.
 */
public abstract class ResourceIds {
    public static int idPrimary = 2131231300;
    public static int idSecondary = 2131231301;
    public static int idTertiary = 2131231302;
    public static int idQuaternary = 2131231303;
    public static int idQuinary = 2131231408;
}
