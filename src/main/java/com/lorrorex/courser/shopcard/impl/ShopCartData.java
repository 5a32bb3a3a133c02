package com.lorrorex.courser.shopcard.impl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Cart view state for one entry. Every field and nested type is Serializable so deepCopy can
 * round-trip the whole object graph. A field holding an object that is not Serializable, such as a
 * List implementation that isn't, makes deepCopy return null.
 */
public class ShopCartData implements Serializable {
    private int count;
    private boolean checked;
    private boolean allChecked;
    private boolean expired;
    private GroupHeader promotion;
    private ActivityInfo activity;
    private List<Long> productIds;// 购物车列表产品id 集合

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public GroupHeader getPromotion() {
        return promotion;
    }

    public void setPromotion(GroupHeader promotion) {
        this.promotion = promotion;
    }

    public ActivityInfo getActivity() {
        return activity;
    }

    public void setActivity(ActivityInfo activity) {
        this.activity = activity;
    }

    public List<Long> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<Long> productIds) {
        this.productIds = productIds;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public static class GroupHeader implements Serializable {
        /**
         * Whether the group's products are still valid; the invalid group is listed last.
         */
        private boolean valid;
        /**
         * Marks the header of the first group in the list (no divider above it).
         */
        private boolean firstGroup;
        /**
         * The group has reached the activity's highest level (凑单已满足).
         */
        private boolean highestLevel;
        /**
         * 促销类型 and 促销描述 of the group's activity.
         */
        private String headerActivityType;
        private String activityTitle;
        /**
         * Starts as an empty list, unlike ShopCartData.productIds, which stays null until set.
         * Holds the ids of all products of an invalid group; getGoodsList here returns null only
         * after setInvalidProductIds(null).
         */
        private List<Long> invalidProductIds = new ArrayList<>();

        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public boolean isFirst() {
            return firstGroup;
        }

        public void setFirstGroup(boolean firstGroup) {
            this.firstGroup = firstGroup;
        }

        public List<Long> getGoodsList() {
            return invalidProductIds;
        }

        public void setInvalidProductIds(List<Long> invalidProductIds) {
            this.invalidProductIds = invalidProductIds;
        }

        public boolean isSatisfied() {
            return highestLevel;
        }

        public void setHighestLevel(boolean highestLevel) {
            this.highestLevel = highestLevel;
        }

        public String getSaleType() {
            return headerActivityType;
        }

        public void setHeaderActivityType(String headerActivityType) {
            this.headerActivityType = headerActivityType;
        }

        public String getSaleDescribe() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }
    }

    /**
     * One product row of the cart. What each field holds (see ShopCardProductListResult):
     * tags the labels, title the product title, subtitle the validity text, badge the play times,
     * description the teachers, imageUrl the activity name, buttonText the activity rule text,
     * url the activity type, type the time show type, startTime the current price (fen),
     * updateTime the activity id, duration the number of activities, createTime the product id,
     * deadline the rule id, limited whether the rule text shows, purchased whether it is a gift,
     * optional whether it is checked (in edit mode: selected for deleting), finished whether the
     * activity is valid, visible whether a gift may be chosen, enabled whether it is recorded
     * (isrm 2), sortOrder the position in its group (1 single, 2 first, 4 middle, 3 last, 5 last
     * with rule text).
     */
    public static class ActivityInfo implements Serializable {
        private List<String> tags;
        private String title;
        private String subtitle;
        private String badge;
        private String description;
        private String imageUrl;
        private String buttonText;
        private String url;
        private String type; // 特殊类型 lessonOpenTime 代表开课时间
        private long startTime;
        private long updateTime;
        private long duration;
        private long createTime;
        private long deadline;
        private boolean limited;
        private boolean purchased;
        private boolean optional;
        private boolean finished;
        private boolean visible;
        private boolean enabled;
        private int sortOrder;
        public LessonSchedule schedule; // 开课时间信息，当 type=lessonOpenTime 时有用

        /**
         * Putting the constant first keeps this false, not a NullPointerException, when type was
         * never set.
         */
        public boolean isLessonOpenTime() {
            return "lessonOpenTime".equals(this.type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setSchedule(LessonSchedule schedule) {
            this.schedule = schedule;
        }


        public String getType() {
            return type;
        }

        public LessonSchedule getSchedule() {
            return schedule;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public long getDeadline() {
            return deadline;
        }

        public void setDeadline(long deadline) {
            this.deadline = deadline;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public boolean isOptional() {
            return optional;
        }

        public void setOptional(boolean optional) {
            this.optional = optional;
        }

        public boolean isPurchased() {
            return purchased;
        }

        public void setPurchased(boolean purchased) {
            this.purchased = purchased;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public boolean isLimited() {
            return limited;
        }

        public void setLimited(boolean limited) {
            this.limited = limited;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getBadge() {
            return badge;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public static class LessonSchedule implements Serializable {
            // 特殊字段，当这个data类型为 lessonOpenTime 时有用，含义为课程开课时间
            private long startMillis; // 开课毫秒值时间戳
            private long endMillis; // 结课毫秒值时间戳
            /**
             * Defaults to "" so getDisplayText yields just the prefix when no label is set. After
             * setLabel(null) the text ends in "null".
             */
            private String label = "";

            public long getStartMillis() {
                return startMillis;
            }

            public void setStartMillis(long startMillis) {
                this.startMillis = startMillis;
            }

            public long getEndMillis() {
                return endMillis;
            }

            public void setEndMillis(long endMillis) {
                this.endMillis = endMillis;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getDisplayText() {
                return "开课时间：" + label;
            }

            public String getTimeText() {
                return getDisplayText();
            }
        }
    }

    /**
     * Copies by serializing obj and reading it back, so the result shares no mutable state with
     * obj. Does not read this instance. Returns null on any failure, including obj not being a
     * ShopCartData or holding a member that cannot be serialized, so callers must check for null.
     */
    public ShopCartData deepCopy(Serializable obj) {
        ObjectOutputStream out = null;
        ObjectInputStream in = null;
        try {
            // 将该对象序列化成流,因为写在流里的是对象的一个拷贝，而原对象仍然存在于JVM里面。所以利用这个特性可以实现对象的深拷贝
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            out = new ObjectOutputStream(byteOut);
            out.writeObject(obj);
            // 从流里读出来
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            in = new ObjectInputStream(byteIn);
            // The cast is the only type check. Passing an object of another Serializable class
            // throws here, is caught below and ends as a null result.
            ShopCartData bean = (ShopCartData) in.readObject();
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing byte-array-backed streams releases no outside resource, so close errors are
            // ignored. The copy is already returned when this runs.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
        // Reached only when writing, reading or the cast failed.
        return null;
    }
}
