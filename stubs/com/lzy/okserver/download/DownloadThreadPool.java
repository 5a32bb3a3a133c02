// Stand-in for OkDownload's thread pool (com.lzy.okserver.download.DownloadThreadPool, not served):
// holds the executor the download tasks run on.
package com.lzy.okserver.download;

import com.lzy.okserver.task.XExecutor;

public class DownloadThreadPool {

    private final XExecutor executor = new XExecutor();

    public XExecutor getExecutor() {
        return executor;
    }

    /** how many downloads run at once */
    public void setCorePoolSize(int corePoolSize) {
        if (corePoolSize < 1) corePoolSize = 1;
        if (corePoolSize > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(corePoolSize);
            executor.setCorePoolSize(corePoolSize);
        } else {
            executor.setCorePoolSize(corePoolSize);
            executor.setMaximumPoolSize(corePoolSize);
        }
    }
}
