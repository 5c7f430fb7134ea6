/*
 * Static helpers, with no shared state, that build strings and small objects for callers. The
 * buildString and newStringBuilder overloads append their arguments in order to a StringBuilder.
 * For those overloads, the first int argument is only the builder's initial capacity, so the
 * result may be longer. The other methods scale an int, read an interface from a Parcel, run check
 * calls before a map insert, and make one-entry maps.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import c.e.b.a.b.l.d;
import c.e.b.a.e.a.e42;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    /**
     * Shifts value by min, multiplies by maxDest and divides by maxSource with integer truncation.
     * For example, value 50, min 10, maxDest 100 and maxSource 200 give 40 * 100 / 200 = 20. A
     * maxSource of 0 throws ArithmeticException, and a large product overflows int before the
     * division.
     */
    public static int scaleValue(int value, int min, int maxDest, int maxSource) {
        return (value - min) * maxDest / maxSource;
    }

    public static int lengthWithOffset(String str, int offset) {
        // String.valueOf turns null into "null", so a null str counts as 4 characters:
        // lengthWithOffset(null, 2) returns 6.
        return String.valueOf(str).length() + offset;
    }

    public static RemoteException logAndCreateRemoteException(String msg, Throwable e) {
        d.b(msg, e);
        // The returned exception has no message or cause, since msg and e reach only d.b; the
        // caller decides whether to throw it.
        return new RemoteException();
    }

    public static IObjectWrapper readInterface(Parcel parcel) {
        // The binder is read before recycle, because the parcel must not be used once it is
        // returned to the pool.
        IObjectWrapper iObjectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return iObjectWrapper;
    }

    public static String buildString(int length, String str, int suffix) {

        // The int suffix is appended as decimal digits; for example, buildString(4, "b", 12) gives
        // "b12".
        StringBuilder stringBuilder = new StringBuilder(length);
        stringBuilder.append(str);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String buildString(int length, String str, int suffix, String str1, int suffix1) {

        StringBuilder stringBuilder = new StringBuilder(length);
        stringBuilder.append(str);
        stringBuilder.append(suffix);
        stringBuilder.append(str1);
        stringBuilder.append(suffix1);
        return stringBuilder.toString();
    }

    public static String buildString(int length, String str, String str1) {

        StringBuilder stringBuilder = new StringBuilder(length);
        stringBuilder.append(str);
        stringBuilder.append(str1);
        return stringBuilder.toString();
    }

    public static String buildString(int length, String str, String str1, String str2) {

        StringBuilder stringBuilder = new StringBuilder(length);
        stringBuilder.append(str);
        stringBuilder.append(str1);
        stringBuilder.append(str2);
        return stringBuilder.toString();
    }

    public static String appendViewText(RecyclerView recyclerView, StringBuilder stringBuilder) {

        stringBuilder.append(recyclerView.toString());
        return stringBuilder.toString();
    }

    public static String concat(String str, Fragment fragment, String str1) {

        // Uses the fragment's toString, or "null" when fragment is null.
        return str + fragment + str1;
    }

    public static String concat(String str, String str1) {

        return str + str1;
    }

    public static String appendParserPosition(XmlPullParser xmlParser, StringBuilder stringBuilder, String str) {

        stringBuilder.append(xmlParser.getPositionDescription());
        stringBuilder.append(str);
        return stringBuilder.toString();
    }

    public static StringBuilder newStringBuilder(int length, String str, String str1, String str2, String str3) {

        StringBuilder stringBuilder = new StringBuilder(length);
        stringBuilder.append(str);
        stringBuilder.append(str1);
        stringBuilder.append(str2);
        stringBuilder.append(str3);
        return stringBuilder;
    }

    public static void validateAndPut(String checkedString, String stringMessage, e42 checkedValue, String valueMessage, LinkedHashMap map, String key, e42 value) {

        // Both d.a calls run before the put, so if either throws, the map is left unchanged.
        // Putting an existing key replaces its value but keeps the key's original position in the
        // LinkedHashMap.
        d.a(checkedString, stringMessage);
        d.a(checkedValue, valueMessage);
        map.put(key, value);
    }

    public static StringBuilder newStringBuilder(String str) {

        // A null str appends "null"; loadBitmap uses this method to build names such as "b3".
        return new StringBuilder().append(str);
    }

    public static HashMap newMapWith(String str, String str1) {

        // A new map holding just the one pair; a null key or value is accepted by HashMap.
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put(str, str1);
        return hashMap;
    }
}
