package com.jalnelix.android.lib.ut.bean;

/**
 * Stand-in for the app's analytics: a trace event's page, id and arguments.
 */
public class TraceInfo {

    public static class TraceBuilder {
        private String page;
        private int eventId;
        private String arg1;
        private String arg2;

        public TraceBuilder setPage(String page) {
            this.page = page;
            return this;
        }

        public TraceBuilder setEventId(int eventId) {
            this.eventId = eventId;
            return this;
        }

        public TraceBuilder setArg1(String arg1) {
            this.arg1 = arg1;
            return this;
        }

        public TraceBuilder setArg2(String arg2) {
            this.arg2 = arg2;
            return this;
        }

        @Override
        public String toString() {
            return "trace page=" + page + " eventId=" + eventId + " arg1=" + arg1 + " arg2=" + arg2;
        }
    }
}
