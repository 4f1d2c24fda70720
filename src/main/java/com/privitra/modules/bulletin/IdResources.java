/*
 * Holds named int constants, one per view or option entry, read by other code through the field
 * names. Most are compile-time constants, which Java copies into any class reading them, so
 * changing one means recompiling its readers. Three fields, imgLoading, maintainImageView and
 * maintainLayout, are blank finals set in the static initializer, so they are read at run time and
 * cannot serve as switch case labels.
 */
package com.privitra.modules.bulletin;

/**
 * Final and made up only of static fields, so it is never subclassed and nothing needs an
 * instance.
 */
public final class IdResources {
    /**
     * The action_bar entries run from 2131230763 to 2131230769 with no gap, and the sequence skips
     * to 2131230772 at action_context_bar.
     */
    public static final int action_bar = 2131230763;
    public static final int action_bar_activity_content = 2131230764;
    public static final int action_bar_container = 2131230765;
    public static final int action_bar_root = 2131230766;
    public static final int action_bar_spinner = 2131230767;
    public static final int action_bar_subtitle = 2131230768;
    public static final int action_bar_title = 2131230769;
    public static final int action_context_bar = 2131230772;
    public static final int action_divider = 2131230773;
    public static final int action_menu_divider = 2131230775;
    public static final int action_menu_presenter = 2131230776;
    public static final int action_mode_bar = 2131230777;
    public static final int action_mode_bar_stub = 2131230778;
    public static final int action_mode_close_button = 2131230779;
    public static final int activity_chooser_view_content = 2131230782;
    /**
     * Names mix camelCase and snake_case and are used exactly as declared, so a caller must match
     * the spelling and case given here.
     */
    public static final int alertTitle = 2131230786;
    /**
     * Words such as always, never and ifRoom are plain int constants like the rest, and nothing in
     * this class groups them or ties them to one another.
     */
    public static final int always = 2131230788;
    public static final int beginning = 2131230792;
    public static final int buttonPanel = 2131230795;
    public static final int checkbox = 2131230802;
    public static final int chronometer = 2131230809;
    public static final int collapseActionView = 2131230813;
    public static final int contentPanel = 2131230817;
    public static final int custom = 2131230819;
    public static final int customPanel = 2131230820;
    public static final int decor_content_parent = 2131230824;
    public static final int default_activity_button = 2131230825;
    public static final int disableHome = 2131230832;
    public static final int edit_query = 2131230834;
    public static final int end = 2131230835;
    public static final int expand_activities_button = 2131230839;
    public static final int expanded_menu = 2131230840;
    public static final int home = 2131230856;
    public static final int homeAsUp = 2131230857;
    public static final int icon = 2131230858;
    public static final int ifRoom = 2131230862;
    public static final int image = 2131230863;
    /**
     * Blank final, given its value only in the static block below.
     */
    public static final int imgLoading;
    public static final int info = 2131230865;
    public static final int line1 = 2131230873;
    public static final int line3 = 2131230874;
    public static final int listMode = 2131230875;
    public static final int list_item = 2131230876;
    /**
     * Both maintain fields are blank finals set in the static block, so neither can be a switch
     * case label.
     */
    public static final int maintainImageView;
    public static final int maintainLayout;
    /**
     * Values here are distinct from one another, so a switch over the inline constants can use any
     * of them as a case label without a duplicate-label error.
     */
    public static final int middle = 2131230882;
    public static final int multiply = 2131230911;
    public static final int never = 2131230914;
    public static final int none = 2131230916;
    public static final int normal = 2131230917;
    public static final int parentPanel = 2131230925;
    public static final int progress_circular = 2131230930;
    public static final int progress_horizontal = 2131230931;
    /**
     * rLayout is 2131230932 and radio is 2131230933, so the order of declaration follows the
     * values here too.
     */
    public static final int rLayout = 2131230932;
    public static final int radio = 2131230933;
    public static final int screen = 2131230944;
    public static final int scrollIndicatorDown = 2131230946;
    public static final int scrollIndicatorUp = 2131230947;
    public static final int scrollView = 2131230948;
    public static final int search_badge = 2131230950;
    public static final int search_bar = 2131230951;
    public static final int search_button = 2131230952;
    public static final int search_close_btn = 2131230953;
    public static final int search_edit_frame = 2131230954;
    public static final int search_go_btn = 2131230955;
    public static final int search_mag_icon = 2131230956;
    public static final int search_plate = 2131230957;
    public static final int search_src_text = 2131230958;
    public static final int search_voice_btn = 2131230959;
    public static final int select_dialog_listview = 2131230960;
    public static final int shortcut = 2131230962;
    public static final int showCustom = 2131230963;
    public static final int showHome = 2131230964;
    public static final int showTitle = 2131230965;
    public static final int spacer = 2131230974;
    public static final int split_action_bar = 2131230975;
    /**
     * src_atop, src_in and src_over hold consecutive values, 2131230976 to 2131230978.
     */
    public static final int src_atop = 2131230976;
    public static final int src_in = 2131230977;
    public static final int src_over = 2131230978;
    public static final int submit_area = 2131230983;
    public static final int tabMode = 2131230985;
    public static final int text = 2131230998;
    public static final int text2 = 2131230999;
    public static final int textSpacerNoButtons = 2131231001;
    public static final int time = 2131231012;
    public static final int title = 2131231013;
    public static final int title_template = 2131231015;
    public static final int topPanel = 2131231017;
    public static final int up = 2131231027;
    public static final int useLogo = 2131231028;
    public static final int viewCenterLine = 2131231029;
    public static final int withText = 2131231034;
    /**
     * The last and highest inline value in the class is 2131231036.
     */
    public static final int wrap_content = 2131231036;

    static {
        // imgLoading gets 2131230864, which falls between image (2131230863) and info
        // (2131230865), so every value stays distinct from the inline constants.
        imgLoading = 2131230864;
        // maintainImageView and maintainLayout get the consecutive values 2131230878 and
        // 2131230879; each blank final must be assigned exactly once here.
        maintainImageView = 2131230878;
        maintainLayout = 2131230879;
    }
}
