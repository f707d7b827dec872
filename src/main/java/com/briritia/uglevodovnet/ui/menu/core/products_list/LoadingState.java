/*
 * Maps each loading state to the view call that displays it, so a caller can hand any state and a
 * view to showState without branching. WAIT displays the same way as COMPLETE, and ERROR is the
 * only state that calls showError.
 */
package com.briritia.uglevodovnet.ui.menu.core.products_list;

public enum LoadingState {
    PROGRESS {
        @Override
        void showState(IProductsListView productsListView) {
            productsListView.showProgress();
        }
    },
    COMPLETE {
        @Override
        void showState(IProductsListView productsListView) {
            productsListView.showComplete();
        }
    },
    WAIT {
        @Override
        void showState(IProductsListView productsListView) {
            productsListView.showComplete();
        }
    },
    ERROR {
        @Override
        void showState(IProductsListView productsListView) {
            productsListView.showError();
        }
    };

    /**
     * Package-private, so only code in this package can trigger display through a state.
     */
    abstract void showState(IProductsListView productsListView);
}
