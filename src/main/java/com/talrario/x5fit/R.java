package com.talrario.x5fit;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int cmgame_sdk_net_error_icon = 2131230954;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131689524;
        public static final int cmgame_sdk_net_error_text = 2131689582;
    }
}
