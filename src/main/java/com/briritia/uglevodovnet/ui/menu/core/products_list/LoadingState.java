package com.briritia.uglevodovnet.ui.menu.core.products_list;

/**
 * Each state maps itself to one call on the view.
 */
public enum LoadingState {
    PROGRESS {
        @Override
        void showState(IProductsListView recipesListView) {
            recipesListView.showProgress();
        }
    },
    COMPLETE {
        @Override
        void showState(IProductsListView recipesListView) {
            recipesListView.showComplete();
        }
    },
    /**
     * WAIT is displayed the same way as COMPLETE.
     */
    WAIT {
        @Override
        void showState(IProductsListView recipesListView) {
            recipesListView.showComplete();
        }
    },
    ERROR {
        @Override
        void showState(IProductsListView recipesListView) {
            recipesListView.showError();
        }
    };

    abstract void showState(IProductsListView recipesListView);
}
