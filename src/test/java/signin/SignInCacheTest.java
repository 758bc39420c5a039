/*
 * Saves a default Google sign-in account through Play services' Storage, then reads it back
 * through SignInCache for the same context. Matching emails show the cache returns what Storage
 * saved.
 */
package signin;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class SignInCacheTest {
    @Test
    public void cacheReadsBackTheStoredAccount() {
        Context context = RuntimeEnvironment.getApplication();
        GoogleSignInAccount account = GoogleSignInAccount.createDefault();
        // Stored together with the default sign-in options, as Storage's save method requires
        // both.
        Storage.getInstance(context).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN);
        assertEquals(account.getEmail(), SignInCache.getInstance(context).getDefaultAccount().getEmail());
    }
}
