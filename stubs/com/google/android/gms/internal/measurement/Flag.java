// Stand-in (stubs/) for a measurement-library flag, the type of the flags AppConfig.getValue reads: b gives its
// current value, which starts at its default.
package com.google.android.gms.internal.measurement;

public final class Flag {
    public Object value;

    public Flag(Object defaultValue) {
        this.value = defaultValue;
    }

    public Object b() {
        return value;
    }
}
