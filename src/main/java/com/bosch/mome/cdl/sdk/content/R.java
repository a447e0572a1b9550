package com.bosch.mome.cdl.sdk.content;

public final class R {

    public static final class color {
        public static final int dtc_error_high = 0x7f0c0061;
        public static final int dtc_error_low = 0x7f0c0062;
        public static final int dtc_error_medium = 0x7f0c0063;
    }

    public static final class drawable {
        public static final int connected32x32 = 0x7f0200d0;
        public static final int disconnected32x32 = 0x7f0200da;
        public static final int ic_launcher = 0x7f020112;
    }

    public static final class string {
        public static final int app_name = 0x7f07065d;
        public static final int library_dtc_missing_description = 0x7f070250;
        public static final int library_text_service_ready = 0x7f070268;
        public static final int library_text_service_searching = 0x7f070269;
    }
}
