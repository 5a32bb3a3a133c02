/*
 * Pairs the shared answer head with a body of two texts; Rpbd is Serializable and rpbd is a public
 * field.
 */
package com.lorrorex.base.bean;

import java.io.Serializable;

/**
 * Share password of a page: openView is the text shown to the user, shareView the text copied to
 * share it.
 */
public class PasswordData extends BaseData {
    public Rpbd rpbd;

    public static class Rpbd implements Serializable {
        public String openView;
        public String shareView;
    }
}
