package com.solnorix.host.client;

public final class R {

    public static final class string {
        public static final int err_cannot_connect_server = 0x7f0a008f;
        public static final int err_cannot_connect_server_dns_error = 0x7f0a0090;
        public static final int err_connect_server_timeout_error = 0x7f0a0091;
        public static final int err_internal_error = 0x7f0a0092;
        public static final int err_server_internal_error = 0x7f0a0093;
        public static final int err_unknown_error = 0x7f0a0094;

        public string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0b0002;

        public style() {
        }
    }
}
