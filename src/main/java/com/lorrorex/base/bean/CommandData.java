/*
 * Pairs the shared answer head with a body holding the command's display text and link; Rpbd is
 * Serializable.
 */
package com.lorrorex.base.bean;

import java.io.Serializable;

/**
 * A decoded share command: openView is the text the dialog shows, schema the link it opens.
 */
public class CommandData extends BaseData {
    public Rpbd rpbd;

    public static class Rpbd implements Serializable {
        public String openView;
        public String schema;
    }
}
