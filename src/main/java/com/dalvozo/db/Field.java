/*
 * Describes a table column by name, SQL type and position, and groups integer flag values for
 * rows: system or custom type, deleted, hidden, reminder state and a native default.
 */
package com.dalvozo.db;

public interface Field {
    public String name();
    public String type();
    public int index();

    class Status{
        public static final int SYSTEM_TYPE = 0;
        public static final int CUSTOM_TYPE = 1;

        public static final int DELETED_NO = 0;
        public static final int DELETED_YES = 1;

        public static final int HIDDEN_NO = 0;
        public static final int HIDDEN_YES = 1;

        public static final int Remind_OFF = 0;
        public static final int Remind_ON = 1;

        public static final int DEFAULT_NATIVE = 1;
    }
}
