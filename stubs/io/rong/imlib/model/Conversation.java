// Stand-in for Rong Cloud IM SDK (io.rong.imlib.model.Conversation): only the conversation types
// the project code maps to and from.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * Only three types are defined here. The Rong SDK's enum has more, such as SYSTEM.
         */
        PRIVATE,
        GROUP,
        CHATROOM
    }
}
