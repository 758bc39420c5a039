/*
 * Keeps a single shared reader over a private sign-in preferences file and rebuilds the default
 * account from it. getInstance creates that object once under a static lock. getDefaultAccount
 * first reads the default account id, then reads the JSON stored under a key derived from that id,
 * and parses it; each preferences read is guarded by prefsLock.
 */
package signin;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class SignInCache {
   private static final Lock instanceLock = new ReentrantLock();
   private static SignInCache instance;
   private final Lock prefsLock = new ReentrantLock();
   private final SharedPreferences prefs;

   SignInCache(Context context) {
      // Context.MODE_PRIVATE: the file is readable only by this app.
      this.prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
   }

   /**
    * Joins prefix and value with a colon, e.g. ("googleSignInAccount", "abc") gives
    * "googleSignInAccount:abc"; a null value is written as "null".
    */
   private static final String buildKey(String prefix, String value) {
      StringBuilder builder = new StringBuilder(prefix.length() + 1 + String.valueOf(value).length());
      builder.append(prefix);
      builder.append(":");
      builder.append(value);
      return builder.toString();
   }

   public static SignInCache getInstance(Context context) {
      Preconditions.checkNotNull(context);
      instanceLock.lock();
      SignInCache cache;
      try {
         if(instance == null) {
            // The application context is stored, so the shared instance does not keep an activity
            // alive.
            instance = new SignInCache(context.getApplicationContext());
         }

         cache = instance;
      } finally {
         instanceLock.unlock();
      }

      return cache;
   }

   public GoogleSignInAccount getDefaultAccount() {
      String accountId = this.getString("defaultGoogleSignInAccount");
      if(!TextUtils.isEmpty(accountId)) {
         String json = this.getString(buildKey("googleSignInAccount", accountId));
         if(json != null) {
            try {
               // Malformed JSON is swallowed and falls through to the null return, as does a
               // missing id or a missing entry.
               return GoogleSignInAccount.zab(json);
            } catch (JSONException e) {
            }
         }
      }

      return null;
   }

   protected final String getString(String key) {
      this.prefsLock.lock();

      String value;
      try {
         value = this.prefs.getString(key, null);
      } finally {
         this.prefsLock.unlock();
      }

      return value;
   }
}
