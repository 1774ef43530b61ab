/*
 * Holds the single binding id constant, _all, equal to zero.
 */
package com.dorrotia.parkinfrasupervisor;

public class BR {
  public static final int _all = 0;
}
