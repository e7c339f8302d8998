package com.maxkeppeler.sheets.core;

public final class R {
  private R() {}

  public static final class dimen {
    public static int scd_dynamic_content_max_height=0x7f070099;

    public static int scd_large_100=0x7f07009a;

    public static int scd_large_125=0x7f07009b;

    public static int scd_large_150=0x7f07009c;

    public static int scd_large_175=0x7f07009d;

    public static int scd_large_200=0x7f07009e;

    public static int scd_large_225=0x7f07009f;

    public static int scd_large_250=0x7f0700a0;

    public static int scd_large_400=0x7f0700a1;

    public static int scd_normal_100=0x7f0700a2;

    public static int scd_normal_125=0x7f0700a3;

    public static int scd_normal_150=0x7f0700a4;

    public static int scd_normal_175=0x7f0700a5;

    public static int scd_size_100=0x7f0700a6;

    public static int scd_size_125=0x7f0700a7;

    public static int scd_size_150=0x7f0700a8;

    public static int scd_size_175=0x7f0700a9;

    public static int scd_size_200=0x7f0700aa;

    public static int scd_size_225=0x7f0700ab;

    public static int scd_size_250=0x7f0700ac;

    public static int scd_size_275=0x7f0700ad;

    public static int scd_size_300=0x7f0700ae;

    public static int scd_size_325=0x7f0700af;

    public static int scd_size_350=0x7f0700b0;

    public static int scd_size_50=0x7f0700b1;

    public static int scd_small_100=0x7f0700b2;

    public static int scd_small_125=0x7f0700b3;

    public static int scd_small_150=0x7f0700b4;

    public static int scd_small_25=0x7f0700b5;

    public static int scd_small_50=0x7f0700b6;

    public static int scd_small_75=0x7f0700b7;

    private dimen() {}
  }

  public static final class string {
    public static int cancel=0x7f110055;

    public static int ok=0x7f1102e2;

    private string() {}
  }
}
