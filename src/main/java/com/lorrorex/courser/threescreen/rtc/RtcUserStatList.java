/*
 * Keeps the RTC stat objects of a call's participants in display order. An ordered id list and an
 * id-to-stat map are always changed together, so every lookup checks both. The first (local) user
 * is placed at the front as a LocalRtcUserStat, and others are appended as RemoteRtcUserStat. The
 * enabled flag is only stored and returned. getQualityLabel turns a numeric quality level into
 * display text.
 */
package com.lorrorex.courser.threescreen.rtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * rtc用户状态列表
 */

public class RtcUserStatList {
    /**
     * The list fixes the display order and the map gives lookup by id. addItem, removeItem and
     * clear update both, so a member of one is a member of the other.
     */
    private List<Integer> userIds = new ArrayList<>();
    private Map<Integer, RtcUserStat> statsById = new HashMap<>();
    private boolean enabled = false;

    public void addItem(int userId, boolean first) {
        // An id already present is ignored, so a second add with first=true does not move that
        // user to the front.
        if (userIds.contains(userId) && statsById.containsKey(userId)) {
            return;
        }
        RtcUserStat stat = first ? new LocalRtcUserStat() : new RemoteRtcUserStat();
        // The mask keeps the int's 32 bits as an unsigned value, e.g. -1 is stored as 4294967295
        // and 5 stays 5.
        stat.setUserId(userId & 0xFFFFFFFFL);
        if (first) {
            // Inserting at index 0 puts the local user first, e.g. adding 7 and 9 as remote and
            // then 3 with first=true gives the order [3, 7, 9].
            userIds.add(0, userId);
        } else {
            userIds.add(userId);
        }
        statsById.put(userId, stat);
    }

    public void removeItem(int userId) {
        if (userIds.contains(userId) && statsById.containsKey(userId)) {
            // Boxing selects remove(Object) rather than remove(int index), so removeItem(2)
            // removes the id 2, not the third entry.
            userIds.remove(Integer.valueOf(userId));
            statsById.remove(userId);
        }
    }

    public RtcUserStat getItem(int userId) {
        if (userIds.contains(userId) && statsById.containsKey(userId)) {
            return statsById.get(userId);
        }
        return null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void clear() {
        userIds.clear();
        statsById.clear();
    }

    public String getQualityLabel(int quality) {
        // Levels 1 to 6 each map to a fixed label, and any other value, including 0 and negatives,
        // gets the default label.
        switch (quality) {
            case 1:
                return "极好";
            case 2:
                return "良好";
            case 3:
                return "一般";
            case 4:
                return "差";
            case 5:
                return "极差";
            case 6:
                return "断开";
            default:
                return "未知";
        }
    }
}
