// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the core's error
// domains and codes.
package com.couchbase.lite.internal.core;

public final class C4Constants {
    private C4Constants() { }

    public static final class ErrorDomain {
        private ErrorDomain() { }

        public static final int LITE_CORE = 1;
        public static final int POSIX = 2;
        public static final int SQLITE = 3;
        public static final int FLEECE = 4;
        public static final int NETWORK = 5;
        public static final int WEB_SOCKET = 6;
    }

    public static final class LiteCoreError {
        private LiteCoreError() { }

        public static final int NOT_FOUND = 7;
        public static final int CONFLICT = 8;
    }

    public static final class NetworkError {
        private NetworkError() { }

        public static final int INVALID_URL = 13;
    }
}
