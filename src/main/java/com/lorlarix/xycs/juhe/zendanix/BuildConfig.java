package com.lorlarix.xycs.juhe.zendanix;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
