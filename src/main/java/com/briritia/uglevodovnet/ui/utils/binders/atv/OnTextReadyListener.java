/*
 * Receives the text of the suggestion the user picked.
 */
package com.briritia.uglevodovnet.ui.utils.binders.atv;

public interface OnTextReadyListener {
    void onTextReady(String text);
}
