/*
 * Holds integer resource ids for dimension resources used by compat buttons and notifications, as
 * static constants of a class that is never instantiated.
 */
package unnamed;

public abstract class SupportDimens {
    public static final int compat_button_inset_horizontal_material = 2131165276;
    public static final int compat_button_inset_vertical_material = 2131165277;
    public static final int compat_button_padding_horizontal_material = 2131165278;
    public static final int compat_button_padding_vertical_material = 2131165279;
    public static final int compat_control_corner_material = 2131165280;
    /**
     * This and the next constant are assigned in the static block instead of inline, so javac does
     * not treat them as compile-time constants: other classes read them at run time instead of
     * copying the values in.
     */
    public static final int compat_notification_large_icon_max_height;
    public static final int compat_notification_large_icon_max_width;
    public static final int notification_action_icon_size = 2131166059;
    public static final int notification_action_text_size = 2131166060;
    public static final int notification_big_circle_margin = 2131166061;
    public static final int notification_content_margin_start = 2131166062;
    public static final int notification_large_icon_height = 2131166063;
    public static final int notification_large_icon_width = 2131166064;
    public static final int notification_main_column_padding_top = 2131166065;
    public static final int notification_media_narrow_margin = 2131166066;
    public static final int notification_right_icon_size = 2131166067;
    public static final int notification_right_side_padding_top = 2131166068;
    public static final int notification_small_icon_background_padding = 2131166069;
    public static final int notification_small_icon_size_as_large = 2131166070;
    public static final int notification_subtext_size = 2131166071;
    public static final int notification_top_pad = 2131166072;
    public static final int notification_top_pad_large_text = 2131166073;

    static {
        // Runs once when the class is initialized, before either field can be read.
        compat_notification_large_icon_max_height = 2131165281;
        compat_notification_large_icon_max_width = 2131165282;
    }
}
