// The start command's host part: starts the EMR stand-in, opens the launcher activity under Robolectric,
// prints each visible view's id and text and writes a PNG of the screen (target/start-screen.png).
package start;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stub.EmrStubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        EmrStubServer server = EmrStubServer.start(Integer.getInteger("stub.port", 0));
        System.out.println("EMR stand-in at " + server.baseUrl());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.selnenix.mobileemr.firebaseinitprovider");
            context.getSharedPreferences("APP_PREFERENCES", Context.MODE_PRIVATE).edit()
                    .putString("PARAMS", server.baseUrl()).commit();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            ResolveInfo info = context.getPackageManager().queryIntentActivities(launcher, PackageManager.MATCH_ALL).get(0);
            Class<? extends android.app.Activity> type = Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class);
            android.app.Activity activity = Robolectric.buildActivity(type).setup().get();
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + type.getSimpleName());
            print(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote target/start-screen.png");
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID || view instanceof TextView) {
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            String hint = view instanceof TextView && ((TextView) view).getHint() != null ? " hint \"" + ((TextView) view).getHint() + "\"" : "";
            System.out.println("  " + view.getClass().getSimpleName() + " " + id + text + hint);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
