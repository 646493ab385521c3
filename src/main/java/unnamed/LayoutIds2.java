/*
 * Holds a fixed set of named int constants in an abstract class that has no instance members, so
 * code only reads its static fields. Fields that get their value in the declaration are
 * compile-time constants, which the Java compiler copies into the code that reads them. Fields
 * declared without a value are blank finals set once in the static initializer. Reads of those go
 * through this class at run time and trigger its initialization first. Within each group the
 * values rise with the order of the names.
 */
package unnamed;

public abstract class LayoutIds2 {

    /**
     * Blank final with no value here; the static initializer below must assign it exactly once, or
     * the class does not compile.
     */
    public static final int abc_action_bar_title_item;
    /**
     * Given its value in the declaration, so it is a compile-time constant that readers inline;
     * for example, 2131558403 sits between the static-block values 2131558402 and 2131558404.
     */
    public static final int abc_action_bar_up_container = 2131558403;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 2131558406;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item;
    public static final int abc_alert_dialog_button_bar_material = 2131558410;
    public static final int abc_alert_dialog_material = 2131558411;
    public static final int abc_alert_dialog_title_material = 2131558412;
    public static final int abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = 2131558422;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material = 2131558428;
    public static final int abc_tooltip;
    public static final int select_dialog_item_material = 2131558753;
    public static final int select_dialog_multichoice_material = 2131558754;
    public static final int select_dialog_singlechoice_material = 2131558755;
    public static final int support_simple_spinner_dropdown_item;

    static {
        // Runs once when the class is initialized, before any of these blank finals can be read.
        abc_action_bar_title_item = 2131558402;
        abc_action_menu_item_layout = 2131558404;
        abc_action_menu_layout = 2131558405;
        abc_action_mode_close_item_material = 2131558407;
        abc_activity_chooser_view = 2131558408;
        abc_activity_chooser_view_list_item = 2131558409;
        abc_cascading_menu_item_layout = 2131558413;
        abc_dialog_title_material = 2131558414;
        abc_expanded_menu_layout = 2131558415;
        abc_list_menu_item_checkbox = 2131558416;
        abc_list_menu_item_icon = 2131558417;
        abc_list_menu_item_layout = 2131558418;
        abc_list_menu_item_radio = 2131558419;
        abc_popup_menu_header_item_layout = 2131558420;
        abc_popup_menu_item_layout = 2131558421;
        abc_screen_simple = 2131558423;
        abc_screen_simple_overlay_action_mode = 2131558424;
        abc_screen_toolbar = 2131558425;
        abc_search_dropdown_item_icons_2line = 2131558426;
        abc_search_view = 2131558427;
        abc_tooltip = 2131558429;
        // This value does not follow 2131558429 directly, unlike most neighbouring constants in
        // this block.
        support_simple_spinner_dropdown_item = 2131558767;
    }
}
