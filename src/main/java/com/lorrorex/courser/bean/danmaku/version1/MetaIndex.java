/*
 * One index entry: a timestamp, a long meta_id of the same type as MetaData's, a user id and a
 * user role, all plain values with matching getters and setters.
 */
package com.lorrorex.courser.bean.danmaku.version1;

public class MetaIndex {
    private long timestamp;
    private long meta_id;
    // 用户ID
    private long user_id;
    /**
     * Stored as a short, so role values must fit in -32768 to 32767.
     */
    private short user_role;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getMeta_id() {
        return meta_id;
    }

    public void setMeta_id(long meta_id) {
        this.meta_id = meta_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public short getUser_role() {
        return user_role;
    }

    public void setUser_role(short user_role) {
        this.user_role = user_role;
    }
}
