/*
 * Presenter for the FAQ detail screen. Its constructor fills the router field from the app's
 * Dagger component, and the back action asks that router to return to the FAQ list.
 */
package com.briritia.uglevodovnet.ui.menu.faq.concrete;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class ConcretePresenter extends BaseFragmentPresenter<ConcreteView> {

    @Inject
    Router router;

    ConcretePresenter() {
        Components.getAppComponent().inject(this);
    }

    void backToPreviousFragment() {
        // Cicerone's backTo pops screens until it reaches the one registered under this key. The
        // key must match the key the list screen was opened with.
        router.backTo("FaqFragment");
    }
}
