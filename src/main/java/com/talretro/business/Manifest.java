/*
 * Holds the custom JPush message permission name as a constant.
 */
package com.talretro.business;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.talretro.business.permission.JPUSH_MESSAGE";
  }
}
