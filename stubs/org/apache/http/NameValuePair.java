// Stand-in for Apache HttpCore's org.apache.http.NameValuePair (Android's legacy Apache HTTP), which
// is not on the class path: a name and its value.
package org.apache.http;

public interface NameValuePair {
    String getName();

    String getValue();
}
