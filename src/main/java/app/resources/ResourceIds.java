/*
 * Holds the Android resource id used for a problem item.
 */
package app.resources;

public abstract class ResourceIds {
    /**
     Android resource id.
     */
    static public final int PROBLEM_ITEM_ID;

    static {
        PROBLEM_ITEM_ID = 2131297307;
    }
}
