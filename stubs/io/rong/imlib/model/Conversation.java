// Stand-in for RongCloud IMLib: Conversation, only its type.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType { PRIVATE, GROUP, SYSTEM }
}
