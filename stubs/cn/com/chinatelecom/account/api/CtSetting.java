// Stand-in for China Telecom's one-click login SDK settings (cn.com.chinatelecom.account.api.
// CtSetting): the request timeouts, kept as given.
package cn.com.chinatelecom.account.api;

public class CtSetting {
    private final int connTimeout;
    private final int readTimeout;
    private final int totalTimeout;

    /**
     * Timeouts in milliseconds.
     */
    public CtSetting(int connTimeout, int readTimeout, int totalTimeout) {
        this.connTimeout = connTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
    }
}
