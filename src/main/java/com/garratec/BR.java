/*
 * Integer ids for bindable names, one per name, numbered from 0 in the alphabetical order of the
 * names, so that data-binding code can refer to a variable or property by number instead of by
 * string.
 */
package com.garratec;

public class BR {
  /**
   * Each value is the name's position in that sorted list, starting at zero with _all; code should
   * refer to these constants rather than to the bare numbers.
   */
  public static final int _all = 0;
  public static final int allergies = 1;
  public static final int appt = 2;
  public static final int cat = 3;
  public static final int diagnosis = 4;
  public static final int doctor = 5;
  public static final int eim = 6;
  public static final int event = 7;
  public static final int feature = 8;
  public static final int form = 9;
  public static final int goal = 10;
  public static final int immu = 11;
  public static final int insurance = 12;
  public static final int lab = 13;
  public static final int mail = 14;
  public static final int majorEvent = 15;
  public static final int medicine = 16;
  public static final int patient = 17;
  public static final int pharmacy = 18;
  public static final int procedure = 19;
  public static final int quiz = 20;
  public static final int roadmap = 21;
  public static final int score = 22;
  public static final int transition = 23;
}
