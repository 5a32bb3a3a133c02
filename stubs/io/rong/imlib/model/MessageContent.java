// Stand-in for Rong Cloud IM SDK (io.rong.imlib.model.MessageContent): the base of a message's
// body. Not the real SDK; it only carries the body inside the local stand-in client.
package io.rong.imlib.model;

/**
 * This class is empty here, while the Rong SDK's MessageContent is Parcelable and declares encode.
 */
public abstract class MessageContent {
}
