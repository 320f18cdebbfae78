/*
 * Holds one permission string for the app's push-info provider.
 */
package com.evvofen.deadspreadingsurvivalCH;

public final class Manifest {
  public static final class permission {
    public static final String baidu = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.ccmg.deadspreadingsurvivalCH.g.baidu";
  }
}
