package com.maxkeppeler.sheets.calendar;

public final class R {
  private R() {}

  public static final class drawable {
    public static int avd_chevron_down_up=0x7f080057;

    private drawable() {}
  }

  public static final class string {
    public static int scd_calendar_dialog_next_month=0x7f110366;

    public static int scd_calendar_dialog_next_week=0x7f110367;

    public static int scd_calendar_dialog_prev_month=0x7f110368;

    public static int scd_calendar_dialog_prev_week=0x7f110369;

    public static int scd_calendar_dialog_select_month=0x7f11036a;

    public static int scd_calendar_dialog_select_year=0x7f11036b;

    private string() {}
  }
}
