/*
 * Groups eight fixed int constants under compat text-appearance and widget style names, so other
 * code can refer to them by name. Being abstract, the class cannot be instantiated directly, and
 * it holds nothing else.
 */
package unnamed;

public abstract class CompatStyleIds {
    public static final int TextAppearance_Compat_Notification = 2132017636;
    public static final int TextAppearance_Compat_Notification_Info = 2132017637;
    public static final int TextAppearance_Compat_Notification_Line2 = 2132017639;
    public static final int TextAppearance_Compat_Notification_Time = 2132017642;
    public static final int TextAppearance_Compat_Notification_Title = 2132017644;
    public static final int Widget_Compat_NotificationActionContainer = 2132018013;
    public static final int Widget_Compat_NotificationActionText = 2132018014;
    public static final int Widget_Support_CoordinatorLayout = 2132018475;
}
