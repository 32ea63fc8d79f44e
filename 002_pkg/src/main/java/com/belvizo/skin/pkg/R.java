package com.belvizo.skin.pkg;

public final class R {
  public static final class color {
    public static final int base_color_accent=0x7f010000;

    public static final int base_color_primary=0x7f010001;

    public static final int base_color_primary2=0x7f010002;

    public static final int base_color_primary_dark=0x7f010003;
  }
}
