package com.evvofen.deadspreadingsurvivalCH.resources;

public final class R {
  private R() {}

  public static final class mipmap {
    public static final int kulou_4399_icon=0x7f0b0003;
    public static final int kulou_app_icon=0x7f0b0004;
    public static final int kulou_bd_icon=0x7f0b0005;
    public static final int kulou_uc_icon=0x7f0b0006;
    public static final int kulou_ysdk_icon=0x7f0b0007;
    public static final int nurse_app_icon=0x7f0b0008;
    public static final int ysdk_app_icon=0x7f0b0009;

    private mipmap() {}
  }
}
