/*
 * Exercises DialogUtils in Robolectric against a plain activity, using Config, a settable
 * LinkifiedDialogConfig that records button clicks as text. The tests cover: which buttons appear;
 * that a title of "NULL" shows as empty; that showConfigDialog with two buttons puts the negative
 * text and action in the positive slot; that a store link in linkified text opens the market page
 * of the package passed in; and that the DialogHelper registry drops a dialog once it is
 * dismissed.
 */
package ccc.strictfp_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.privitra.modules.common.helpers.DialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import tw.com.m104.nabi.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DialogUtilsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own freshly set up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A config whose buttons, view and texts a test sets; it counts the clicks it gets. */
    private static class Config implements DialogUtils.LinkifiedDialogConfig {
        String title = "Title", message = "Message";
        boolean positive = true, negative, neutral, buttons, linkified;
        View view;
        String clicked = "";

        public String getTitle() { return title; }
        public String getMessage() { return message; }
        public boolean isHtml() { return false; }
        public boolean isCancelable() { return true; }
        public boolean hasPositiveButton() { return positive; }
        public String getPositiveText() { return "Yes"; }
        public void onPositiveClick() { clicked += "positive"; }
        public boolean hasNegativeButton() { return negative; }
        public String getNegativeText() { return "No"; }
        public void onNegativeClick() { clicked += "negative"; }
        public boolean hasNeutralButton() { return neutral; }
        public String getNeutralText() { return "Later"; }
        public void onNeutralClick() { clicked += "neutral"; }
        public View getCustomView() { return view; }
        public boolean hasButtons() { return buttons; }
        public boolean isLinkified() { return linkified; }
    }

    /**
     * The looper is drained after the click because AlertDialog hands the click to its listener
     * through a posted message, so the config's handler has run before the assertions.
     */
    private static void click(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showDialogShowsTextsAndJustTheButtonsAskedFor() {
        Config config = new Config();
        // Positive and neutral are on and negative is off, so the negative button is present but
        // GONE.
        config.neutral = true;
        AlertDialog dialog = (AlertDialog) DialogUtils.showDialog(activity, config);
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        click(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("neutral", config.clicked);

        // A title of "NULL" is shown as an empty title, like a missing one.
        config.title = "NULL";
        dialog = (AlertDialog) DialogUtils.showDialog(activity, config);
        assertEquals("", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void configDialogWithButtonsSwapsTwoButtonsAndKeepsASingleOne() {
        Config config = new Config();
        config.negative = true;
        // With the buttons flag and two buttons, the texts trade slots: the positive slot shows
        // No, and clicking it runs onNegativeClick.
        config.buttons = true;
        config.view = new TextView(activity);
        AlertDialog dialog = (AlertDialog) DialogUtils.showConfigDialog(activity, config);
        // The custom view is set as the dialog's view as it stands.
        assertSame(config.view, shadowOf(dialog).getView());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("negative", config.clicked);

        // With only the positive button there is nothing to swap, so Yes stays in the positive
        // slot and triggers onPositiveClick.
        config.negative = false;
        config.view = null;
        config.clicked = "";
        dialog = (AlertDialog) DialogUtils.showConfigDialog(activity, config);
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("positive", config.clicked);
    }

    @Test
    public void linkifiedDialogSendsAStoreLinkToThePackagesStorePage() {
        Config config = new Config();
        // The link names another package's id, yet the started intent must use the package handed
        // to showLinkifiedDialog.
        config.message = "https://play.google.com/store/apps/details?id=other is out";
        config.linkified = true;
        Dialog dialog = DialogUtils.showLinkifiedDialog(activity, activity.getPackageName(), config);
        TextView message = dialog.findViewById(android.R.id.message);
        Spannable text = (Spannable) message.getText();
        // The store link in the message must become exactly one URLSpan.
        assertEquals(1, text.getSpans(0, text.length(), URLSpan.class).length);

        // The text view is measured and laid out 480 px wide so the movement method can map a
        // touch point to a character.
        message.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        message.layout(0, 0, 480, message.getMeasuredHeight());
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP just inside the padding lands on the first character, where the link
        // starts; the movement method must consume it and start the store activity.
        MotionEvent tap = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, message.getTotalPaddingLeft() + 1, message.getTotalPaddingTop() + 1, 0);
        assertTrue(message.getMovementMethod().onTouchEvent(message, text, tap));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void aDismissedDialogIsForgottenByTheRegistry() {
        // The registry key is the screen's class name, the grouping DialogHelper uses.
        String key = activity.getClass().getName();
        Dialog dialog = DialogUtils.showDialog(activity, new Config());
        DialogHelper.getInstance().addDialog(key, dialog);
        // Dismissing and draining the looper lets the dialog's dismiss handling run before it is
        // shown again.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        dialog.show();
        DialogHelper.getInstance().dismissDialogs(key);
        // Had the registry still listed the dialog under the key, dismissDialogs would have closed
        // it.
        assertTrue(dialog.isShowing());
    }
}
