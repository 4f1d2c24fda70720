/*
 * Builds and shows AppCompat alert dialogs whose title, message, buttons and click handling come
 * from a callback object. The callback interfaces stack: ConfirmCallback feeds getBuilder,
 * CustomUiCallback adds a view and the fixed-position flag read by showCustomUiDialog, and
 * CustomTextLinkCallback adds the flag that showCommonDialogWithTextLink uses to choose how
 * message links open. Builder collects these settings, and build turns them into a
 * CustomTextLinkCallback that forwards clicks to an optional ConfirmClickAdapter. Each dialog made
 * here reports its dismissal to DialogHelper, keyed by the context's class name. Text-link dialogs
 * are shown first and only then restyled, because their message view exists only once the dialog
 * is shown.
 */
package com.privitra.modules.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.privitra.modules.common.helpers.DialogHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class AlertDialogUtil {
    /**
     * Supplies everything getBuilder reads: button texts, which buttons exist, title, message,
     * cancelability and the three click actions, each run from the matching button's listener.
     */
    public interface ConfirmCallback {
        public String getConfirmButtonText();

        public String getCancelButtonText();

        public String getNetrulButtonText();

        public String getTitle();

        public String getMessage();

        public void pressOk();

        public void pressCancel();

        public void pressNeutralButton();

        public boolean isCancelable();

        public boolean hasOkButton();

        public boolean hasCancelButton();

        public boolean hasNeutralButton();

        public boolean isHtmlTypeMessage();
    }

    /**
     * Adds a view that showCustomUiDialog places in the dialog when non-null, and the flag that
     * swaps the ok and cancel slots there.
     */
    public interface CustomUiCallback extends ConfirmCallback {
        public View getCustomUi();

        public boolean hasFixedButtonPosition();
    }

    /**
     * Adds the flag that showCommonDialogWithTextLink uses to choose between InnerWebViewLink and
     * the plain LinkMovementMethod.
     */
    public interface CustomTextLinkCallback extends CustomUiCallback {
        public boolean useInnerTextLink();
    }

    /**
     * Every boolean starts false and every string and view starts null, so a Builder with no
     * setters called yields a dialog with no buttons that cannot be cancelled.
     */
    public static class Builder {
        private String _ConfirmButtonText, _CancelButtonText, _NetrulButtonText;
        private boolean _HasOkButton, _HasCancelButton, _HasNetrulButton;
        private boolean _UseCancelable, _UseFixedButtonPosition, _UseInnerTestLink, _UseHtmlTypeMessage;
        private View _CustomUi;
        private ConfirmClickAdapter _ConfirmClickAdapter;
        private String _Message, _Title;

        /**
         * Empty defaults let a caller override only the presses it cares about.
         */
        public static class ConfirmClickAdapter implements ConfirmClickListener {
            @Override
            public void pressOk() {
            }

            @Override
            public void pressCancel() {
            }

            @Override
            public void pressNeutralButton() {
            }
        }

        public Builder useHtmlTypeMessage(boolean useHtmlTypeMessage) {
            this._UseHtmlTypeMessage = useHtmlTypeMessage;
            return this;
        }

        public Builder useInnerTestLink(boolean useInnerTestLink) {
            this._UseInnerTestLink = useInnerTestLink;
            return this;
        }

        public Builder fixedButtonPosition(boolean useFixedButtonPosition) {
            this._UseFixedButtonPosition = useFixedButtonPosition;
            return this;
        }

        public Builder useCancelable(boolean useCancelable) {
            this._UseCancelable = useCancelable;
            return this;
        }

        public Builder hasOkButton(boolean hasOkButton) {
            this._HasOkButton = hasOkButton;
            return this;
        }

        public Builder hasCancelButton(boolean hasCancelButton) {
            this._HasCancelButton = hasCancelButton;
            return this;
        }

        public Builder hasNetrulButton(boolean hasNeutralButton) {
            this._HasNetrulButton = hasNeutralButton;
            return this;
        }

        public Builder useCustomUi(View ui) {
            this._CustomUi = ui;
            return this;
        }

        public Builder setConfirmButtonText(String buttonText) {
            this._ConfirmButtonText = buttonText;
            return this;
        }

        public Builder setCancelButtonText(String buttonText) {
            this._CancelButtonText = buttonText;
            return this;
        }

        public Builder setNetrulButtonText(String buttonText) {
            this._NetrulButtonText = buttonText;
            return this;
        }

        public Builder setTitle(String title) {
            this._Title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this._Message = message;
            return this;
        }

        public Builder setConfirmClickAdapter(ConfirmClickAdapter confirmClickAdapter) {
            this._ConfirmClickAdapter = confirmClickAdapter;
            return this;
        }

        /**
         * The returned callback reads the Builder's fields on each call rather than copying them,
         * so setter calls made on this Builder after build still change what the callback reports.
         */
        public CustomTextLinkCallback build() {
            return new CustomTextLinkCallback() {
                @Override
                public boolean useInnerTextLink() {
                    return _UseInnerTestLink;
                }

                @Override
                public View getCustomUi() {
                    return _CustomUi;
                }

                @Override
                public boolean hasFixedButtonPosition() {
                    return _UseFixedButtonPosition;
                }

                @Override
                public boolean isHtmlTypeMessage() {
                    return _UseHtmlTypeMessage;
                }

                @Override
                public String getConfirmButtonText() {
                    return _ConfirmButtonText;
                }

                @Override
                public String getCancelButtonText() {
                    return _CancelButtonText;
                }

                @Override
                public String getNetrulButtonText() {
                    return _NetrulButtonText;
                }

                @Override
                public boolean isCancelable() {
                    return _UseCancelable;
                }

                @Override
                public boolean hasOkButton() {
                    return _HasOkButton;
                }

                @Override
                public boolean hasCancelButton() {
                    return _HasCancelButton;
                }

                public boolean hasNeutralButton() {
                    return _HasNetrulButton;
                }

                @Override
                public String getTitle() {
                    return _Title;
                }

                @Override
                public String getMessage() {
                    return _Message;
                }

                // With no adapter set, each press does nothing, though the dialog still closes as
                // usual for an AlertDialog button.
                @Override
                public void pressOk() {
                    if (_ConfirmClickAdapter != null) {
                        _ConfirmClickAdapter.pressOk();
                    }
                }

                @Override
                public void pressCancel() {
                    if (_ConfirmClickAdapter != null) {
                        _ConfirmClickAdapter.pressCancel();
                    }
                }

                @Override
                public void pressNeutralButton() {
                    if (_ConfirmClickAdapter != null) {
                        _ConfirmClickAdapter.pressNeutralButton();
                    }
                }
            };
        }

        /**
         * Kept apart from ConfirmCallback so ConfirmClickAdapter carries only the three click
         * actions and none of the display settings.
         */
        public interface ConfirmClickListener {
            public void pressOk();

            public void pressCancel();

            public void pressNeutralButton();
        }
    }

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private AlertDialogUtil() {
    }

    /**
     * Shows a dialog whose whole content is ui, stretched over the screen, with no title or
     * buttons.
     */
    public static Dialog showFullScreenDialogWithCustomUi(final Context context, View ui) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(null);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Full-screen dialogs call clear with the class name, while getBuilder's dialogs
                // call remove with the class name and the dialog itself.
                DialogHelper.newinstance().clear(context.getClass().getName());
            }
        });
        // The attributes below are changed on the window of the dialog that show returns, after it
        // is already on screen.
        AlertDialog dlg = dialog.show();
        // A transparent window background leaves only ui's own drawing visible around its content.
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        //APPLY NEW WIDTH AND HEIGHT TO DIALOG
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dlg.getWindow().setAttributes(params);
        // setContentView replaces the whole AlertDialog layout, so any title or button area is
        // dropped and ui fills the matched-parent window.
        dlg.setContentView(ui);
        return dlg;
    }

    public static AlertDialog.Builder getBuilder(Context context, final ConfirmCallback confirmCallback) {
        // Theme 0 selects the builder that takes no theme argument.
        return getBuilder(context, 0, confirmCallback);
    }

    /**
     * Returns an unshown builder, so callers can still add a view or replace buttons before
     * calling show.
     */
    public static AlertDialog.Builder getBuilder(final Context context, int theme, final ConfirmCallback confirmCallback) {
        AlertDialog.Builder dialog;
        if (theme == 0) {
            dialog = new AlertDialog.Builder(context);
        } else {
            dialog = new AlertDialog.Builder(context, theme);
        }
        // When false, neither back nor an outside touch closes the dialog; only a button can.
        dialog.setCancelable(confirmCallback.isCancelable());
        // Title and message are set only when StringUtil.isNullOrEmpty returns false, so an empty
        // value adds nothing rather than an empty row.
        if (!StringUtil.isNullOrEmpty(confirmCallback.getTitle())) {
            dialog.setTitle(confirmCallback.getTitle());
        }
        if (!StringUtil.isNullOrEmpty(confirmCallback.getMessage())) {
            dialog.setMessage(confirmCallback.getMessage());
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Passing dialogInterface lets DialogHelper tell this dialog apart from others
                // registered under the same context class.
                DialogHelper.newinstance().remove(context.getClass().getName(), dialogInterface);
            }
        });
        // Each button is added only when its has-flag is true; its text getter is not consulted
        // otherwise.
        if (confirmCallback.hasOkButton()) {
            dialog.setPositiveButton(confirmCallback.getConfirmButtonText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirmCallback.pressOk();
                }
            });
        }
        if (confirmCallback.hasCancelButton()) {
            dialog.setNegativeButton(confirmCallback.getCancelButtonText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirmCallback.pressCancel();
                }
            });
        }
        if (confirmCallback.hasNeutralButton()) {
            dialog.setNeutralButton(confirmCallback.getNetrulButtonText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirmCallback.pressNeutralButton();
                }
            });
        }
        return dialog;
    }

    /**
     * Plain text dialog; any CustomUiCallback extras passed in are ignored here.
     */
    public static Dialog showCommonUiDialog(final Context context, final ConfirmCallback confirmCallback) {
        AlertDialog.Builder dialog = getBuilder(context, confirmCallback);
        return dialog.show();
    }

    /**
     * Starts from getBuilder's buttons, then only overrides them in the fixed-position case below.
     */
    public static Dialog showCustomUiDialog(final Context context, final CustomUiCallback confirmCallback) {
        AlertDialog.Builder dialog = getBuilder(context, confirmCallback);
        // A null view leaves the dialog with just the title, message and buttons from getBuilder.
        if (confirmCallback.getCustomUi() != null) {
            dialog.setView(confirmCallback.getCustomUi());
        }
        // Each set*Button call here replaces the one getBuilder made for the same slot. With both
        // an ok and a cancel button, the positive slot now shows the cancel text and calls
        // pressCancel, and the negative slot shows the confirm text and calls pressOk. A single
        // button keeps the slot, text and action that getBuilder gave it.
        if (confirmCallback.hasFixedButtonPosition() && confirmCallback.hasOkButton() && confirmCallback.hasCancelButton()) {
            dialog.setPositiveButton(confirmCallback.getCancelButtonText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirmCallback.pressCancel();
                }
            });

            dialog.setNegativeButton(confirmCallback.getConfirmButtonText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirmCallback.pressOk();
                }
            });

            // Re-added with the same text and action getBuilder gave it, so the neutral button is
            // unchanged by the swap.
            if (confirmCallback.hasNeutralButton()) {
                dialog.setNeutralButton(confirmCallback.getNetrulButtonText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmCallback.pressNeutralButton();
                    }
                });
            }
        }

        return dialog.show();
    }

    /// <summary>
    /// 自定義文字連結 外部開啟瀏覽連結
    /// </summary>
    public static Dialog showCommonDialogWithTextLink(Context localView, String pkgName, CustomTextLinkCallback adapter) {
        // The dialog must already be shown here; before that the message view cannot be looked up.
        Dialog dialog = AlertDialogUtil.showCustomUiDialog(localView, adapter);
        // android.R.id.message is AlertDialog's own message TextView; the null check skips all
        // link handling when none is found.
        TextView messageView = (TextView) dialog.findViewById(android.R.id.message);

        if (messageView != null) {
            // Linkify wraps each web URL in the text as a URLSpan so it can be clicked.
            SpannableString szMessage = new SpannableString(adapter.getMessage());
            Linkify.addLinks(szMessage, Linkify.WEB_URLS);
            if (adapter.isHtmlTypeMessage()) { // 網址
                // toString drops the spans Linkify just added, so in this branch only anchors in
                // the HTML markup become links.
                messageView.setText(Html.fromHtml(szMessage.toString()));
            } else { // 網址
                messageView.setText(szMessage);
            }
            // Without a movement method set, spans in a TextView do not respond to taps.
            if (adapter.useInnerTextLink()) {
                messageView.setMovementMethod(new InnerWebViewLink(localView, pkgName));
            } else {
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        return dialog;
    }

    /**
     * Opens tapped links through an Intent started from the dialog's context, turning Play links
     * into a details page for mPkgName.
     */
    private static class InnerWebViewLink extends LinkMovementMethod {
        /**
         * Held weakly so this movement method does not keep the context alive after it is gone.
         */
        public Reference<Context> _RefContext;
        private String mPkgName;

        public InnerWebViewLink(Context context, String pkgName) {
            _RefContext = new WeakReference<Context>(context);
            mPkgName = pkgName;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // Once the context is collected, no touch is handled, not even by the parent class.
            if (_RefContext.get() == null) {
                return false;
            }

            Context context = _RefContext.get();

            // Only the finger lift opens a link; down and move events fall through to
            // LinkMovementMethod below.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Turns the view-relative touch into layout coordinates: for a tap at x 120 with
                // 16 of left padding and no scroll, x becomes 104.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                // Adding the scroll offset maps the point to the text under the finger even after
                // the message has scrolled.
                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A start and end of the same offset returns only spans covering the tapped
                // character.
                ClickableSpan[] clickSpans = buffer.getSpans(off, off, ClickableSpan.class);

                if (clickSpans.length > 0) {
                    URLSpan url = (URLSpan) clickSpans[0];
                    // A link containing play.google.com is not opened as is; it is replaced by a
                    // details page for mPkgName, whatever app the link named.
                    String link = url.getURL();

                    //開google play
                    if (link.contains("play.google.com")) {
                        // check app installed or not
                        String googlePlaystoreLink = "https://play.google.com/store/apps/details?id="
                                + mPkgName + "&feature=search_result";
                        // When PackageUtil.appInstalledOrNot returns true, the market scheme is
                        // used in place of the web address.
                        if (PackageUtil.appInstalledOrNot(context, mPkgName)) {
                            // Play Store market link
                            googlePlaystoreLink = "market://details?id=" + mPkgName;
                        }
                        Intent i4 = new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlaystoreLink));
                        context.startActivity(i4);
                    } else {
                        // Any other link goes to whichever app handles its URL for ACTION_VIEW.
                        Uri uri = Uri.parse(link);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }

                }

                // Every lift is consumed here, even one that hit no link, so the parent never
                // handles an up event.
                return true;
            }
            // Non-up events keep the parent's behaviour, such as scrolling the message text.
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
