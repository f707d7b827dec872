/*
 * Gives the text each suggestion is matched on and written back as.
 */
package com.briritia.uglevodovnet.ui.utils.binders.atv;

public interface FilterableText {
    String getTextForFilter();
}
