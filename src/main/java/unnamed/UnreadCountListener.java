package unnamed;

/**
 * A screen that shows the support chat's unread message count.
 */
public interface UnreadCountListener {
    void updateUnreadCount(int unreadCount);
}
