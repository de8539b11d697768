/*
 * Holds the app's C2D_MESSAGE permission name as a constant string.
 */
package baby.com.videocall;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "baby.com.videocall.permission"
        + ".C2D_MESSAGE";
  }
}
