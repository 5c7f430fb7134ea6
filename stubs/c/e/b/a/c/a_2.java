package c.e.b.a.c;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in under a shrunk Play services name: an interface carried by a binder. a_3.a(IBinder)
 * gives the binder's own a_2 when it holds one, else an a_2 that wraps the binder.
 */
public interface a_2 extends IInterface {

    String DESCRIPTOR = "c.e.b.a.c.a_2";

    class a_3 {

        public static a_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a_2) {
                return (a_2) local;
            }
            return () -> binder;
        }
    }
}
