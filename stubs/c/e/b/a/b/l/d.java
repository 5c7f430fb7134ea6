package c.e.b.a.b.l;

import android.util.Log;

/**
 * Stand-in under a shrunk Play services name: a is a null check that returns its reference, b logs
 * a message with its throwable.
 */
public class d {

    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void b(String message, Throwable throwable) {
        Log.e(d.class.getName(), message, throwable);
    }
}
