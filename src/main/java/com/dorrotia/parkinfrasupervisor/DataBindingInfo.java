/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorrotia.parkinfrasupervisor;

public class DataBindingInfo {
}
