package com.privitra.modules.bulletin;

/**
 * Layout resource ids as int constants, pinned in res/values/public.xml.
 */
public final class LayoutIds {
    public static final int loading_background_activity = 2131427328;
}
