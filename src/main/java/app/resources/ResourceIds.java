/*
 * Holds two int constants, assigned once in the static initializer.
 */
package app.resources;

public final class ResourceIds {
  public static final int layoutId;
  
  public static final int secondLayoutId;
  
  static {
    layoutId = 2131427330;
    secondLayoutId = 2131427351;
  }
}
