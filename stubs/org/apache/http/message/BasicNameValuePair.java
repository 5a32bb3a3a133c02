// Stand-in for Apache HttpCore's org.apache.http.message.BasicNameValuePair (Android's legacy Apache
// HTTP), which is not on the class path: a plain name/value pair.
package org.apache.http.message;

import org.apache.http.NameValuePair;

public class BasicNameValuePair implements NameValuePair {
    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * No equals or hashCode here, unlike HttpCore's class, so two pairs with the same name and
     * value are still unequal.
     */
    @Override
    public String toString() {
        return value == null ? name : name + "=" + value;
    }
}
