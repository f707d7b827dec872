/*
 * Maps each loading phase to the view callback that displays it.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.search.result.list;

public enum LoadingState {
    PROGRESS {
        void showState(IRecipesListView view) {
            view.showProgress();
        }
    },
    COMPLETE {
        void showState(IRecipesListView view) {
            view.showComplete();
        }
    },
    /**
     * Looks like COMPLETE on screen, but the presenter's canLoad accepts only WAIT, so this state
     * allows another page.
     */
    WAIT {
        void showState(IRecipesListView view) {
            view.showComplete();
        }
    },
    ERROR {
        void showState(IRecipesListView view) {
            view.showError();
        }
    };

    abstract void showState(IRecipesListView view);
}
