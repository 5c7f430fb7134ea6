/*
 * Reads the running Java major version once at class load; for example, "1.8.0_292" yields 8 and
 * "17.0.1" yields 17.
 */
package app.javaversion;

public class JavaVersion {

  public static final int majorVersion;

  static {
    String[] parts = System.getProperty("java.version").split("[._]");
    int version = Integer.parseInt(parts[0]);
    if (version == 1 && parts.length > 1) {
      version = Integer.parseInt(parts[1]);
    }
    majorVersion = version;
  }
}
