// Stand-in for RongCloud IMLib: MessageContent, the body of a message.
package io.rong.imlib.model;

// Convention: every registered type has a public constructor taking byte[] that decodes what encode() made.
public abstract class MessageContent {
    public abstract byte[] encode();
}
