package com.jalnelix.android.wdb.splash;

public final class R {
    public static final class attr {
        public static final int wdb_splash_radio = 0x5C010000;
    }

    public static final class color {
        public static final int wdb_splash_trans = 0x5C020000;
        public static final int wdb_splash_white = 0x5C020001;
    }

    public static final class string {
        public static final int wdb_splash_app_name = 0x5C030000;
        public static final int wdb_splash_appbar_scrolling_view_behavior = 0x5C030001;
    }

    public static final class styleable {
        public static final int wdb_splash_radio_style_wdb_splash_radio = 0;
        public static final int[] wdb_splash_radio_style =
                {attr.wdb_splash_radio};
    }
}
