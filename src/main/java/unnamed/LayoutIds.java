/*
 * Holds layout resource identifiers as static int fields that are looked up by name. Most are set
 * where they are declared. The fields declared without a value are filled in by the static block
 * at the end of the class. The class is abstract and has no instance members, so it is used only
 * through its static fields.
 */
package unnamed;

public abstract class LayoutIds {

    /**
     * A field with an initializer like this one is a constant expression, so javac copies its
     * value into every class that reads it. Changing the number here does not reach those readers
     * until they are compiled again.
     */
    public static final int abc_action_bar_title_item = 2131558402;
    public static final int abc_action_bar_up_container = 2131558403;
    public static final int abc_action_menu_item_layout = 2131558404;
    public static final int abc_action_menu_layout = 2131558405;
    public static final int abc_action_mode_bar = 2131558406;
    public static final int abc_action_mode_close_item_material = 2131558407;
    public static final int abc_activity_chooser_view = 2131558408;
    public static final int abc_activity_chooser_view_list_item = 2131558409;
    public static final int abc_alert_dialog_button_bar_material = 2131558410;
    public static final int abc_alert_dialog_material = 2131558411;
    public static final int abc_alert_dialog_title_material = 2131558412;
    public static final int abc_cascading_menu_item_layout = 2131558413;
    public static final int abc_dialog_title_material = 2131558414;
    public static final int abc_expanded_menu_layout = 2131558415;
    public static final int abc_list_menu_item_checkbox = 2131558416;
    public static final int abc_list_menu_item_icon = 2131558417;
    public static final int abc_list_menu_item_layout = 2131558418;
    public static final int abc_list_menu_item_radio = 2131558419;
    public static final int abc_popup_menu_header_item_layout = 2131558420;
    public static final int abc_popup_menu_item_layout = 2131558421;
    public static final int abc_screen_content_include = 2131558422;
    public static final int abc_screen_simple = 2131558423;
    public static final int abc_screen_simple_overlay_action_mode = 2131558424;
    public static final int abc_screen_toolbar = 2131558425;
    public static final int abc_search_dropdown_item_icons_2line = 2131558426;
    public static final int abc_search_view = 2131558427;
    public static final int abc_select_dialog_material = 2131558428;
    public static final int abc_tooltip = 2131558429;

    /**
     * Fields are grouped by name prefix. Their values are not contiguous from one group to the
     * next, so a field's place in this file says nothing about its value.
     */
    public static final int notification_action = 2131558696;
    public static final int notification_action_tombstone = 2131558697;
    public static final int notification_template_custom_big = 2131558704;
    public static final int notification_template_icon_group = 2131558705;
    public static final int notification_template_part_chronometer = 2131558709;
    public static final int notification_template_part_time = 2131558710;

    public static final int select_dialog_item_material = 2131558753;
    public static final int select_dialog_multichoice_material = 2131558754;
    public static final int select_dialog_singlechoice_material = 2131558755;


    /**
     * Declared without an initializer, this blank final is not a constant expression. Readers
     * fetch it from this class at run time, and it cannot be used as a switch case label. Java
     * requires it to be assigned exactly once in the static block below, or compilation fails.
     */
    public static final int design_bottom_navigation_item;
    public static final int design_bottom_sheet_dialog;
    public static final int design_layout_snackbar;
    public static final int design_layout_snackbar_include;
    public static final int design_layout_tab_icon;
    public static final int design_layout_tab_text;
    /**
     * Unlike its neighbours, this field is initialized inline and so stays a compile-time
     * constant. Moving its value into the static block would turn it into a run-time read for
     * every reader.
     */
    public static final int design_menu_item_action_area = 2131558484;
    public static final int design_navigation_item;
    public static final int design_navigation_item_header;
    public static final int design_navigation_item_separator;
    public static final int design_navigation_item_subheader;
    public static final int design_navigation_menu;
    public static final int design_navigation_menu_item;
    public static final int design_text_input_end_icon;
    public static final int design_text_input_start_icon;


    public static final int m3_alert_dialog = 2131558640;
    public static final int m3_alert_dialog_actions = 2131558641;
    public static final int m3_alert_dialog_title = 2131558642;
    public static final int m3_auto_complete_simple_item = 2131558643;
    public static final int m3_side_sheet_dialog = 2131558644;

    public static final int material_chip_input_combo = 2131558646;
    public static final int material_clock_display = 2131558647;
    public static final int material_clock_display_divider = 2131558648;
    public static final int material_clock_period_toggle = 2131558649;
    public static final int material_clock_period_toggle_land = 2131558650;
    /**
     * This field is blank like the design_ fields above, and its value is set in the static block
     * together with the other blank material_ fields.
     */
    public static final int material_clockface_textview;
    public static final int material_clockface_view;
    public static final int material_radial_view_group;
    public static final int material_textinput_timepicker = 2131558654;
    public static final int material_time_chip;
    public static final int material_time_input;
    public static final int material_timepicker;
    public static final int material_timepicker_dialog = 2131558658;
    public static final int material_timepicker_textinput_display = 2131558659;

    public static final int mtrl_alert_dialog = 2131558660;
    public static final int mtrl_alert_dialog_actions = 2131558661;
    public static final int mtrl_alert_dialog_title = 2131558662;
    public static final int mtrl_alert_select_dialog_item = 2131558663;
    public static final int mtrl_alert_select_dialog_multichoice = 2131558664;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131558665;
    /**
     * The mtrl_ group mixes inline constants with blank fields. Each blank one has a matching
     * assignment in the static block, and removing that line makes the class fail to compile.
     */
    public static final int mtrl_auto_complete_simple_item;
    public static final int mtrl_calendar_day;
    public static final int mtrl_calendar_day_of_week;
    public static final int mtrl_calendar_days_of_week = 2131558669;
    public static final int mtrl_calendar_horizontal;
    public static final int mtrl_calendar_month = 2131558671;
    public static final int mtrl_calendar_month_labeled;
    public static final int mtrl_calendar_month_navigation = 2131558673;
    public static final int mtrl_calendar_months = 2131558674;
    public static final int mtrl_calendar_vertical;
    public static final int mtrl_calendar_year;
    public static final int mtrl_layout_snackbar;
    public static final int mtrl_layout_snackbar_include;
    public static final int mtrl_navigation_rail_item;
    public static final int mtrl_picker_actions = 2131558680;
    public static final int mtrl_picker_dialog;
    public static final int mtrl_picker_fullscreen;
    public static final int mtrl_picker_header_dialog = 2131558683;
    public static final int mtrl_picker_header_fullscreen = 2131558684;
    public static final int mtrl_picker_header_selection_text = 2131558685;
    public static final int mtrl_picker_header_title_text = 2131558686;
    public static final int mtrl_picker_header_toggle = 2131558687;
    public static final int mtrl_picker_text_input_date = 2131558688;
    public static final int mtrl_picker_text_input_date_range = 2131558689;
    public static final int mtrl_search_bar;
    public static final int mtrl_search_view;

    public static final int support_simple_spinner_dropdown_item = 2131558767;

    public static final int custom_dialog = 2131558475;

    static {
        // This block runs once, when the class is initialized, so the blank fields hold their
        // values before any outside code can read them. Each field may be assigned here only once,
        // because a second assignment to a final field is a compile error.
        design_bottom_navigation_item = 2131558478;
        design_bottom_sheet_dialog = 2131558479;
        design_layout_snackbar = 2131558480;
        design_layout_snackbar_include = 2131558481;
        design_layout_tab_icon = 2131558482;
        design_layout_tab_text = 2131558483;
        design_navigation_item = 2131558485;
        design_navigation_item_header = 2131558486;
        design_navigation_item_separator = 2131558487;
        design_navigation_item_subheader = 2131558488;
        design_navigation_menu = 2131558489;
        design_navigation_menu_item = 2131558490;
        design_text_input_end_icon = 2131558491;
        design_text_input_start_icon = 2131558492;
        // The order of these assignments does not matter, since none of them reads another field.
        material_clockface_textview = 2131558651;
        material_clockface_view = 2131558652;
        material_radial_view_group = 2131558653;
        material_time_chip = 2131558655;
        material_time_input = 2131558656;
        material_timepicker = 2131558657;
        mtrl_auto_complete_simple_item = 2131558666;
        mtrl_calendar_day = 2131558667;
        mtrl_calendar_day_of_week = 2131558668;
        mtrl_calendar_horizontal = 2131558670;
        mtrl_calendar_month_labeled = 2131558672;
        mtrl_calendar_vertical = 2131558675;
        mtrl_calendar_year = 2131558676;
        mtrl_layout_snackbar = 2131558677;
        mtrl_layout_snackbar_include = 2131558678;
        mtrl_navigation_rail_item = 2131558679;
        mtrl_picker_dialog = 2131558681;
        mtrl_picker_fullscreen = 2131558682;
        mtrl_search_bar = 2131558690;
        mtrl_search_view = 2131558691;
    }
}
