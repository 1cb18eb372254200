/*
 * Callbacks a list row raises, by adapter position, for tap and delete.
 */
package com.renbeno.ytb.intellectualpropertyan.listener;

public interface OnSwipeListener {

    void onClickItem(int position);

    void onDel(int position);

}
