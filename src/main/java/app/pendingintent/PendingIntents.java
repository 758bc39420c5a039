/*
 * Exposes a release-dependent PendingIntent mutability flag and a broadcast wrapper that hands its
 * flags to PendingIntent.getBroadcast unchanged, so callers add mutableFlag themselves.
 */
package app.pendingintent;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public abstract class PendingIntents {
    // FLAG_MUTABLE from Android 12 (API 31) on, including its API 30 previews; 0 on older releases
    public static final int mutableFlag = Build.VERSION.SDK_INT < 31 &&
            (Build.VERSION.SDK_INT < 30 ||
                    Build.VERSION.CODENAME.length() != 1 ||
                    Build.VERSION.CODENAME.charAt(0) < 'S' ||
                    Build.VERSION.CODENAME.charAt(0) > 'Z') ? 0 : PendingIntent.FLAG_MUTABLE;

    public static PendingIntent getBroadcastIntent(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

}
