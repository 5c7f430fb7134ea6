/*
 * Checks that JavaVersion.majorVersion equals the feature release number of the JVM running the
 * tests.
 */
package app.javaversion;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JavaVersionTest {

    @Test
    public void majorVersionIsTheRunningJavasFeatureVersion() {
        assertEquals(Runtime.version().feature(), JavaVersion.majorVersion);
    }
}
