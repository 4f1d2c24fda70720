/*
 * Holds fixed integer resource ids for strings, kept as constants and passed straight to
 * getString. The loading activity uses three of them in its error dialogs: MsgAlertReload as the
 * single button label, MsgAlertBulletinError as a format string filled with the app version, and
 * MsgAlertError as a plain message. The remaining ids are declared alongside for lookup by name.
 */
package com.privitra.modules.bulletin;

public final class BulletinStringIds {
    public static final int abc_action_bar_home_description = 2131689475;

    public static final int abc_action_bar_up_description = 2131689476;

    public static final int abc_action_menu_overflow_description = 2131689477;

    public static final int abc_action_mode_done = 2131689478;

    public static final int abc_activity_chooser_view_see_all = 2131689479;

    public static final int abc_activitychooserview_choose_application = 2131689480;

    public static final int abc_capital_off = 2131689481;

    public static final int abc_capital_on = 2131689482;

    public static final int abc_search_hint = 2131689493;

    public static final int abc_searchview_description_clear = 2131689494;

    public static final int abc_searchview_description_query = 2131689495;

    public static final int abc_searchview_description_search = 2131689496;

    public static final int abc_searchview_description_submit = 2131689497;

    public static final int abc_searchview_description_voice = 2131689498;

    public static final int abc_shareactionprovider_share_with = 2131689499;

    public static final int abc_shareactionprovider_share_with_application = 2131689500;

    public static final int abc_toolbar_collapse_description = 2131689501;

    public static final int app_name = 2131689506;

    public static final int status_bar_notification_info_overflow = 2131689594;

    /**
     * Takes one format argument: the loading activity passes the result of getAppVersion, which
     * may be an empty string.
     */
    public static final int MsgAlertBulletinError = 2131689472;
    public static final int MsgAlertError = 2131689473;
    public static final int MsgAlertReload = 2131689474;
}
