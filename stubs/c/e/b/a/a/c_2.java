package c.e.b.a.a;

/**
 * Stand-in under the shrunk name of the Google Mobile Ads listener: b(int) is a failed load, s() a
 * loaded ad and f() a closed one.
 */
public abstract class c_2 {

    public void b(int errorCode) {
    }

    public void s() {
    }

    public void f() {
    }
}
