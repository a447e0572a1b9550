package com.bosch.CDLSDK;

public final class R {

    public static final class color {
        public static final int dtc_error_high = 2131492961;
        public static final int dtc_error_low = 2131492962;
        public static final int dtc_error_medium = 2131492963;
    }

    public static final class drawable {
        public static final int connected32x32 = 2130837712;
        public static final int disconnected32x32 = 2130837722;
        public static final int ic_launcher = 2130837778;
    }

    public static final class string {
        public static final int app_name = 2131166813;
        public static final int library_dtc_missing_description = 2131165776;
        public static final int library_text_service_ready = 2131165800;
        public static final int library_text_service_searching = 2131165801;
    }

}
