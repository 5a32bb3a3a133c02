// Stand-in for Agora RTM (io.agora.rtm.SendMessageOptions), which is not served.
package io.agora.rtm;

public class SendMessageOptions {
    public boolean enableOfflineMessaging;
    public boolean enableHistoricalMessaging;
}
