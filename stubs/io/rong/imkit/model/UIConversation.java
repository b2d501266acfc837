// Stand-in for Rong IM's conversation-list row model: a plain value holder with only the members this app calls.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {

    public enum UnreadRemindType {
        NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private int unreadCount;
    private boolean gatherState;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    /** A row for the conversation; a gathered row stands for every conversation of its type. */
    public static UIConversation obtain(Conversation conversation, boolean gatherState) {
        UIConversation result = new UIConversation();
        result.conversationType = conversation.getConversationType();
        result.targetId = conversation.getTargetId();
        result.title = conversation.getConversationTitle();
        result.unreadCount = conversation.getUnreadMessageCount();
        result.gatherState = gatherState;
        return result;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public void setUIConversationTitle(String title) {
        this.title = title;
    }

    public int getUnReadMessageCount() {
        return unreadCount;
    }

    public boolean getConversationGatherState() {
        return gatherState;
    }

    public UnreadRemindType getUnReadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType type) {
        this.unreadType = type;
    }
}
