/*
 * Wraps a response whose rpbd holds a graph string and a privilege list, and reads both with
 * fallbacks for missing data.
 */
package com.lorrorex.courser.bean.decoration;

import com.lorrorex.base.bean.BaseData;

import java.util.ArrayList;
import java.util.List;

public class DecorationAndPrivilegeBean extends BaseData {
    public RpbdBean rpbd;

    public List<String> getUserPrivilege() {
        // Always returns a new list, empty when rpbd or libertys is null, with null entries
        // dropped: ["a", null, "b"] gives ["a", "b"].
        List<String> privilegeResultList = new ArrayList<>();

        if (null != rpbd && null != rpbd.libertys && rpbd.libertys.size() > 0) {
            for (String privilegeString : rpbd.libertys) {
                if (null != privilegeString) {
                    privilegeResultList.add(privilegeString);
                }
            }
        }
        return privilegeResultList;
    }

    public String getDecoration() {
        if (null != rpbd && null != rpbd.graph) {
            return rpbd.graph;
        }
        // Empty string when rpbd or graph is null, so callers never get null.
        return "";
    }

    public static class RpbdBean {
        public String graph;
        public List<String> libertys;
    }
}
