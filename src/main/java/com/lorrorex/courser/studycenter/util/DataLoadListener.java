package com.lorrorex.courser.studycenter.util;

import java.util.List;

/**
 * Callback for a caching task; rate carries the downloaded share as strings.
 */
public interface DataLoadListener {
    void onStart();

    /**
     * @param success    是否缓存成功
     * @param message    提示信息
     * @param spaceSize  原始目录大小
     * @param totalCount 缓存文件总数量
     * @param rate       当前已下载比例
     */
    void onResult(boolean success, String message, long spaceSize, int totalCount, List<String> rate);
}
