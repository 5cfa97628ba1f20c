/*
 * Holds the full name of the app's C2D_MESSAGE custom permission as a string constant.
 */
package com.garratec;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.garratec.permission.C2D_MESSAGE";
  }
}
