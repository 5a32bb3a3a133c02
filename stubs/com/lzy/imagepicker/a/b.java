// Stand-in for lzy imagepicker (com.lzy.imagepicker.a.b: ImageItem under its obfuscated name), which is
// not served: one picked picture.
package com.lzy.imagepicker.a;

import java.io.Serializable;

public class b implements Serializable {

    /** name */
    public String a;
    /** path */
    public String b;
    /** size in bytes */
    public long c;

    @Override
    public boolean equals(Object o) {
        return o instanceof b && b != null && b.equals(((b) o).b);
    }

    @Override
    public int hashCode() {
        return b == null ? 0 : b.hashCode();
    }
}
