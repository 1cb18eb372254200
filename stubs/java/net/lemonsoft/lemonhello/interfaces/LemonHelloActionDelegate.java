/*
 * Stand-in for LemonHello's LemonHelloActionDelegate (net.lemonsoft.lemonhello), which no registry
 * serves.
 */
package net.lemonsoft.lemonhello.interfaces;

import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;

/**
 * Runs when its action's button is tapped. The dialog stays open until it calls helloView.hide().
 */
public interface LemonHelloActionDelegate {
    void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction);
}
