/*
 * Builds a JSON property object for each community tracking event and passes it, with a fixed
 * event name, to SensorsDataHelper.trackWithProperties. The three static methods keep no state and
 * don't depend on one another. If filling the properties throws a JSONException, the stack trace
 * is printed and the event is not sent, because the track call sits in the same try block.
 */
package com.lorrorex.courser.coffee.interaction;

import com.lorrorex.courser.statistical.SensorsDataHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区模块埋点统一管理类
 */
public class CafeEventTracker {

    /**
     * 帖子被点击事件
     * @param pageName 页面名
     * @param tabName 该帖子所在Tab
     * @param postId 帖子Id
     * @param postType 帖子类型
     * @param postTopic 帖子所属话题
     */
    public static void trackPostView(String pageName, String tabName, String postId,String postType,String postTopic) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name", pageName);
            properties.put("tab_name", tabName);
            properties.put("post_id", postId);
            properties.put("post_type", postType);
            properties.put("post_topic", postTopic);
            // The event name is a string literal rather than a CoffeeEventNames constant, so
            // editing it here changes the event that is reported.
            SensorsDataHelper.trackWithProperties("cafe_post_view",properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 某个话题被点击了
     * @param topicId 话题ID
     * @param topicName 话题名称
     */
    public static void trackTopicView(String topicId, String topicName) {
        try {
            JSONObject properties = new JSONObject();
            // Property keys use snake_case, matching the other two methods, so events share key
            // names such as post_id.
            properties.put("topic_id", topicId);
            properties.put("topic_name", topicName);
            SensorsDataHelper.trackWithProperties("cafe_topic_view",properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 帖子进行了交互
     * @param postId 帖子Id
     * @param postType 帖子类型
     * @param postTopic 帖子所属话题
     * @param action 交互行为 赞、取消赞、点评论、您回复了、点分享、视频、删除
     * cafe_post_interaction
     */
    public static void trackPostInteraction(String postId, String postType,String postTopic, String action) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_id", postId);
            properties.put("post_type", postType);
            properties.put("post_topic", postTopic);
            // The action is passed through as given. Nothing here checks it against the
            // interactions listed in the doc comment, so callers must send consistent strings.
            properties.put("action", action);
            SensorsDataHelper.trackWithProperties("cafe_post_interaction",properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
