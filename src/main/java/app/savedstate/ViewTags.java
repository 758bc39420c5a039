package app.savedstate;

/**
 * Abstract and holding only static constants, so it is never instantiated directly.
 */
public abstract class ViewTags {
    // resource id of the view tag that holds the saved state owner
    public static final int savedStateOwnerTag = 2131297376;
}
