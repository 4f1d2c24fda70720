/*
 * Builds and shows AppCompat alert dialogs from caller-supplied config objects.
 * createBuilderWithStyle turns a DialogConfig into a builder: cancelable flag, non-empty title and
 * message, a dismiss hook reporting to DialogHelper, and buttons whose clicks call back into the
 * config. showConfigDialog adds an optional custom view and may reassign the buttons before
 * showing. showLinkifiedDialog then rewrites the shown dialog's message with clickable web links.
 * Link taps go either to the stock LinkMovementMethod or to LinkMovementHandler, which starts a
 * view intent and sends Play Store links to a given package's listing.
 */
package ccc.strictfp_;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
import android.widget.TextView;

import com.privitra.modules.common.helpers.DialogHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class DialogUtils {

    /**
     * Supplies everything a dialog needs; a button is added only when its has-method returns true,
     * and its click calls the matching on-method.
     */
    public interface DialogConfig {
        String getTitle();

        String getMessage();

        boolean isHtml();

        boolean isCancelable();

        boolean hasPositiveButton();

        String getPositiveText();

        void onPositiveClick();

        boolean hasNegativeButton();

        String getNegativeText();

        void onNegativeClick();

        boolean hasNeutralButton();

        String getNeutralText();

        void onNeutralClick();
    }


    /**
     * Adds a custom view and a hasButtons flag that showConfigDialog consults.
     */
    public interface DialogConfigWithView extends DialogConfig {
        View getCustomView();

        boolean hasButtons();
    }

    /**
     * isLinkified chooses between LinkMovementHandler and the stock link handler in
     * showLinkifiedDialog.
     */
    public interface LinkifiedDialogConfig extends DialogConfigWithView {
        boolean isLinkified();
    }

    /**
     * A theme id of 0 makes createBuilderWithStyle use the builder's one-argument constructor.
     */
    public static androidx.appcompat.app.AlertDialog.Builder createBuilder(final Context context, final DialogConfig config) {
        return createBuilderWithStyle(context, 0, config);

    }

    public static Dialog showDialog(final Context context, final DialogConfig config) {
        return createBuilder(context, config).show();
    }

    public static androidx.appcompat.app.AlertDialog.Builder createBuilderWithStyle(final Context context, int themeStyleId, final DialogConfig config) {
        androidx.appcompat.app.AlertDialog.Builder builder;
        if (themeStyleId == 0) {
            builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        } else builder = new androidx.appcompat.app.AlertDialog.Builder(context, themeStyleId);

        builder.setCancelable(config.isCancelable());
        // StringUtils.isEmpty also rejects whitespace and the text "null", so such titles and
        // messages are left unset.
        if (!StringUtils.isEmpty(config.getTitle()))
            builder.setTitle(config.getTitle());

        if (!StringUtils.isEmpty(config.getMessage()))
            builder.setMessage(config.getMessage());

        // The dismiss hook is only installed on API 17 and up, so DialogHelper is never told of
        // dismissals on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The dismissal is keyed by the class name of the context that built the
                    // dialog.
                    DialogHelper.getInstance().onDialogDismissed(context.getClass().getName(), dialogInterface);
                }
            });
        }

        if (config.hasPositiveButton())
            builder.setPositiveButton(config.getPositiveText(), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    config.onPositiveClick();
                }
            });

        if (config.hasNegativeButton())
            builder.setNegativeButton(config.getNegativeText(), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    config.onNegativeClick();
                }
            });

        if (config.hasNeutralButton())
            builder.setNeutralButton(config.getNeutralText(), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    config.onNeutralClick();
                }
            });
        return builder;
    }

    /**
     * createBuilder has already set buttons from the config; the block below replaces them only
     * when hasButtons is true and both a positive and a negative button exist, otherwise those
     * buttons stay.
     */
    public static Dialog showConfigDialog(final Context context, final DialogConfigWithView config) {
        androidx.appcompat.app.AlertDialog.Builder alert = createBuilder(context, config);

        if (config.getCustomView() != null)
            alert.setView(config.getCustomView());

        // Buttons are set again here with the positive and negative slots swapped; a single one
        // keeps its own slot, text and action.
        if (config.hasButtons() && config.hasPositiveButton() && config.hasNegativeButton()) {
            alert.setPositiveButton(config.getNegativeText(), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    config.onNegativeClick();
                }
            });

            alert.setNegativeButton(config.getPositiveText(), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    config.onPositiveClick();
                }
            });

            if (config.hasNeutralButton()) alert.setNeutralButton(config.getNeutralText(), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    config.onNeutralClick();
                }
            });
        }

        return alert.show();
    }

    public static Dialog showLinkifiedDialog(final Context context, final String packageName, final LinkifiedDialogConfig config) {
        Dialog dialog = showConfigDialog(context, config);

        // The lookup needs the already shown dialog; if no view carries the platform message id,
        // the message stays as the builder set it.
        TextView messageView = dialog.findViewById(android.R.id.message);

        if (messageView != null) {
            final SpannableString s = new SpannableString(config.getMessage());
            // Linkify marks plain web URLs in the message as URL spans.
            Linkify.addLinks(s, Linkify.WEB_URLS);
            // The HTML path parses s.toString(), which drops the Linkify spans, so only links
            // written as markup become clickable.
            if (config.isHtml())
                messageView.setText(Html.fromHtml(s.toString()));
            else
                messageView.setText(s);

            // LinkMovementHandler needs packageName to redirect Play Store links; otherwise the
            // stock handler passes taps to the spans themselves.
            if (config.isLinkified()) {
                messageView.setMovementMethod(new LinkMovementHandler(context, packageName));
            } else {
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        return dialog;
    }

    /**
     * Opens tapped links itself with view intents when the finger lifts, rewriting any Play Store
     * link to the listing of one fixed package.
     */
    private static class LinkMovementHandler extends LinkMovementMethod {
        /**
         * Held weakly so the text view's movement method does not keep the context alive; once it
         * is cleared, touches are ignored.
         */
        public Reference<Context> contextRef;
        private String packageName;

        public LinkMovementHandler(Context context, String packageName) {
            contextRef = new WeakReference<Context>(context);
            this.packageName = packageName;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            if (contextRef.get() == null) return false;
            Context context = contextRef.get();

            int action = event.getAction();

            // Only the finger lift opens a link; other actions go to LinkMovementMethod below, and
            // a lift with a live context returns true whether or not it hit a link.
            if (action == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Touch coordinates become text-layout coordinates: e.g. x 120 with 16 px left
                // padding and 0 scroll maps to 104.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();


                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length range at the offset returns the spans covering that character, if
                // any.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length > 0) {
                    URLSpan url = (URLSpan) link[0];

                    String address = url.getURL();
                    // Any address containing the Play host is replaced by packageName's listing,
                    // whatever app the link named.
                    if (address.contains("play.google.com")) {
                        // The market scheme is used when PackageUtils reports the package
                        // installed; otherwise the web store URL with a search feature parameter
                        // is used.
                        String str = PackageUtils.isPackageInstalled(context, packageName) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ?
                                "market://details?id=" + packageName
                                : "https://play.google.com/store/apps/details?id=" + packageName + "&feature=search_result";
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
                    } else {
                        // Other links open as written, in whatever app handles a view intent for
                        // that URI.
                        Uri uri = Uri.parse(address);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                }

                return true;
            }

            return super.onTouchEvent(widget, buffer, event);
        }
    }

}
