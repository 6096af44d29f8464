package com.garvimex.ble_sensor;

/*
  Ids of the bindable properties used in data binding expressions.
 */
public class BR {
  /**
   * Zero is reserved for notifying a change to every bindable property.
   */
  public static final int _all = 0;

  public static final int alarm = 1;

  public static final int bleClient = 2;

  public static final int device = 3;

  public static final int firstDescription = 4;

  public static final int firstLabel = 5;

  public static final int secondLabel = 6;

  public static final int settings = 7;
}
