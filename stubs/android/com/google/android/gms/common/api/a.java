// Stands in for a part of a library that is not served.
package com.google.android.gms.common.api;

public final class a {
    public interface b {
    }
}
