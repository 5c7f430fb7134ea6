package b.g.d;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Stand-in under the shrunk name of androidx's ActivityCompat: a requests permissions.
 */
public class a_2 {

    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
