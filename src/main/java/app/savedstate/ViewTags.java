package app.savedstate;

import com.selnenix.mobileemr.R;

/**
 * Abstract and holding only static constants, so it is never instantiated directly.
 */
public abstract class ViewTags {
    // resource id of the view tag that holds the saved state owner
    public static final int savedStateOwnerTag = R.id.view_tree_saved_state_registry_owner;
}
