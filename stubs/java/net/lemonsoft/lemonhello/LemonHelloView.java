/*
 * Stand-in for LemonHello's LemonHelloView (net.lemonsoft.lemonhello), which no registry serves:
 * the shown dialog, which the action delegates close with hide().
 */
package net.lemonsoft.lemonhello;

import android.app.Dialog;

/**
 * A dialog shown by LemonHelloInfo.show.
 */
public class LemonHelloView {

    private final Dialog dialog;

    LemonHelloView(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Closes the dialog. Calling it again does nothing.
     */
    public void hide() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
