/*
 * Stand-in for LemonHello's LemonHelloAction (net.lemonsoft.lemonhello), which no registry serves:
 * one button of the dialog, its label and what it does.
 */
package net.lemonsoft.lemonhello;

import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

/**
 * A dialog button.
 */
public class LemonHelloAction {

    /** 按钮文字 */
    private final String title;
    /** 点击后执行 */
    private final LemonHelloActionDelegate delegate;

    public LemonHelloAction(String title, LemonHelloActionDelegate delegate) {
        this.title = title;
        this.delegate = delegate;
    }

    public String getTitle() {
        return title;
    }

    public LemonHelloActionDelegate getDelegate() {
        return delegate;
    }
}
