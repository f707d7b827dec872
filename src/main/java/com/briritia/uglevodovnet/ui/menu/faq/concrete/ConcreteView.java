/*
 * Contract for the FAQ detail view: it fills the card's header and body.
 */
package com.briritia.uglevodovnet.ui.menu.faq.concrete;

import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

public interface ConcreteView extends BaseFragmentView {

    void setCardView();
}
