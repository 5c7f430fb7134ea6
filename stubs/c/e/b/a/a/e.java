package c.e.b.a.a;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in: the shrunk name of the ads stand-in's AdRequest. Its builder a_2 has a(Class, Bundle)
 * for the extras and a() to build.
 */
public class e extends AdRequest {

    public e(a_2 builder) {
        super(builder);
    }

    public static class a_2 extends AdRequest.Builder {

        public void a(Class<?> adapterClass, Bundle extras) {
            addNetworkExtrasBundle(adapterClass, extras);
        }

        public e a() {
            return new e(this);
        }
    }
}
