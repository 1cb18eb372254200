/*
 * Stand-in for LemonHello's LemonHelloInfo (net.lemonsoft.lemonhello), which no registry serves:
 * the title, text and actions of a dialog, shown as an android.app.AlertDialog with one button per
 * action, in the order they were added.
 */
package net.lemonsoft.lemonhello;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * What a dialog says and offers. The setters return this object so calls can be chained.
 */
public class LemonHelloInfo {

    /** 标题 */
    private String title;
    /** 内容 */
    private String content;
    /** 按钮 */
    private final List<LemonHelloAction> actions = new ArrayList<>();

    public LemonHelloInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public LemonHelloInfo setContent(String content) {
        this.content = content;
        return this;
    }

    public LemonHelloInfo addAction(LemonHelloAction action) {
        actions.add(action);
        return this;
    }

    /**
     * Shows the dialog. A tap on a button runs that action's delegate; the dialog closes only when
     * the delegate hides it.
     */
    public LemonHelloView show(Context context) {
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setView(buttons)
                .create();
        final LemonHelloView helloView = new LemonHelloView(dialog);
        for (final LemonHelloAction action : actions) {
            Button button = new Button(context);
            button.setText(action.getTitle());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.getDelegate().onClick(helloView, LemonHelloInfo.this, action);
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog.show();
        return helloView;
    }
}
