/*
 * Tests StringHelper's small builders and checks under Robolectric: string and map building,
 * wrapping an error as a RemoteException, integer scaling, counting a null as its name, a guarded
 * put into a LinkedHashMap, and reading back a binder's local interface from a Parcel.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import c.e.b.a.e.a.e42;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringHelperTest {

    @Test
    public void buildsStringsMapsAndExceptions() {
        // The leading int does not appear in the output in any of these cases; only the later
        // arguments are joined.
        assertEquals("id42", StringHelper.buildString(2, "id", 42));
        assertEquals("a1b2", StringHelper.buildString(0, "a", 1, "b", 2));
        assertEquals("ab", StringHelper.buildString(0, "a", "b"));
        assertEquals("abc", StringHelper.buildString(0, "a", "b", "c"));
        assertEquals("abcd", StringHelper.newStringBuilder(0, "a", "b", "c", "d").toString());
        assertEquals("b3", StringHelper.newStringBuilder("b").append(3).toString());
        assertEquals("ab", StringHelper.concat("a", "b"));
        Fragment fragment = new Fragment();
        // Objects are joined through their toString.
        assertEquals("<" + fragment + ">", StringHelper.concat("<", fragment, ">"));
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        StringBuilder builder = new StringBuilder("view: ");
        // The view's text is appended to the given builder, and the combined string is returned.
        assertEquals("view: " + recyclerView, StringHelper.appendViewText(recyclerView, builder));
        assertEquals(Collections.singletonMap("k", "v"), StringHelper.newMapWith("k", "v"));
        assertTrue(StringHelper.logAndCreateRemoteException("failed", new IllegalStateException()) instanceof RemoteException);
    }

    @Test
    public void scaleValueMultipliesBeforeItDivides() {
        // 50 × 255 = 12750, and 12750 / 100 truncates to 127. Dividing first would give 50 / 100 =
        // 0, so the result would be 0. A divisor of 0 throws.
        assertEquals(127, StringHelper.scaleValue(50, 0, 255, 100));
        assertThrows(ArithmeticException.class, () -> StringHelper.scaleValue(50, 0, 255, 0));
    }

    @Test
    public void lengthWithOffsetCountsNullAsItsName() {
        // A null counts as the four letters of "null", plus the offset of 1, giving 5.
        assertEquals(5, StringHelper.lengthWithOffset(null, 1));
    }

    @Test
    public void validateAndPutPutsOnlyAfterBothChecks() {
        LinkedHashMap<String, e42> map = new LinkedHashMap<>();
        e42 first = new e42();
        e42 second = new e42();
        StringHelper.validateAndPut("checked", "first check", first, "second check", map, "a", first);
        StringHelper.validateAndPut("checked", "first check", first, "second check", map, "b", second);
        // Putting "a" again replaces its value but keeps its place, because a LinkedHashMap keeps
        // the first insertion order.
        StringHelper.validateAndPut("checked", "first check", first, "second check", map, "a", second);

        assertEquals(Arrays.asList("a", "b"), Arrays.asList(map.keySet().toArray()));
        assertSame(second, map.get("a"));

        // A null first argument fails with the first message; a null third argument fails with the
        // second. In both cases nothing is put, so the map stays at 2 entries.
        assertEquals("first check", assertThrows(NullPointerException.class, () -> StringHelper.validateAndPut(
                null, "first check", first, "second check", map, "c", first)).getMessage());
        assertEquals("second check", assertThrows(NullPointerException.class, () -> StringHelper.validateAndPut(
                "checked", "first check", null, "second check", map, "c", first)).getMessage());
        assertEquals(2, map.size());
    }

    @Test
    public void readInterfaceGivesBackTheObjectWrittenIntoTheParcel() {
        Binder binder = new Binder();
        IObjectWrapper written = () -> binder;
        // Attaching the object as the binder's local interface lets a read of the same binder
        // return that object itself rather than a proxy.
        binder.attachInterface(written, IObjectWrapper.DESCRIPTOR);
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(binder);
        // The Parcel is rewound so the read starts at the binder just written.
        parcel.setDataPosition(0);

        assertSame(written, StringHelper.readInterface(parcel));
    }
}
