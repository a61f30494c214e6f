/*
 * Holds this application's C2D_MESSAGE permission name as a constant.
 */
package com.brivivel.android.app;

/** Permissions */
public final class Manifest$permission {
  public static final String C2D_MESSAGE = "com.brivivel.conf4t1583.permission.C2D_MESSAGE";
}
