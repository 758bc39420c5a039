/*
 * Checks that ResourceIds.PROBLEM_ITEM_ID resolves through the app's resources to the id
 * problem_item in the app's own package.
 */
package app.resources;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ResourceIdsTest {
    @Test
    public void problemItemIdNamesAnAppId() {
        assertEquals("com.selnenix.mobileemr:id/problem_item",
                RuntimeEnvironment.getApplication().getResources().getResourceName(ResourceIds.PROBLEM_ITEM_ID));
    }
}
