/*
 * Lazily created singleton that maps a key to the dialogs registered under it. addDialog appends,
 * creating the list on first use; dismissDialogs takes a key's list out and dismisses each dialog;
 * onDialogDismissed drops one dialog; release forgets all without dismissing.
 */
package com.privitra.modules.common.helpers;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of open dialogs, grouped under a key such as the class name of the screen showing them.
 */
public class DialogHelper {
    private static DialogHelper instance;
    private final Map<String, List<DialogInterface>> dialogs = new HashMap<>();

    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    public void addDialog(String key, Dialog dialog) {
        List<DialogInterface> list = dialogs.get(key);
        if (list == null) {
            list = new ArrayList<>();
            dialogs.put(key, list);
        }
        list.add(dialog);
    }

    public void dismissDialogs(String key) {
        // Removing the list before dismissing means a dismiss callback that calls
        // onDialogDismissed finds no list, so the list being looped over is not changed under the
        // loop.
        List<DialogInterface> list = dialogs.remove(key);
        if (list != null) {
            for (DialogInterface dialog : list) {
                dialog.dismiss();
            }
        }
    }

    public void onDialogDismissed(String key, DialogInterface dialog) {
        List<DialogInterface> list = dialogs.get(key);
        if (list != null) {
            list.remove(dialog);
        }
    }

    public void release() {
        dialogs.clear();
    }
}
