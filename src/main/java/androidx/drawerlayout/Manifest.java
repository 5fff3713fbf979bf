/*
 * Exposes one constant, Manifest.permission.C2D_MESSAGE, naming a custom permission string.
 */
package androidx.drawerlayout;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.bellelin.makgo.permission.C2D_MESSAGE";
  }
}
