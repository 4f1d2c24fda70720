package com.privitra.modules.bulletin;

/**
 * Animation drawable resource ids as int constants, pinned in res/values/public.xml.
 */
public final class AnimationDrawableIds {
    public static final int loading = 2131165327;
}
