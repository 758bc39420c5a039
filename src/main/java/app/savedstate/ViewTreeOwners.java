/*
 * Stores a saved state owner on a view as the tag keyed by ViewTags.savedStateOwnerTag.
 */
package app.savedstate;

import android.view.View;

public abstract class ViewTreeOwners {
    public static final void setViewTreeOwner(View view, SavedStateOwner owner) {
        view.setTag(ViewTags.savedStateOwnerTag, owner);
    }
}
