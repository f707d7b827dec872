/*
 * Each loading state calls its own matching method on the search view, so presenters render a
 * state by passing the view to it.
 */
package com.briritia.uglevodovnet.ui.menu.core.products_list.search;

public enum LoadingState {

    PROGRESS {
        @Override
        void showState(IProductsSearchView productsSearchView) {
            productsSearchView.showProgress();
        }
    },
    COMPLETE {
        @Override
        void showState(IProductsSearchView productsSearchView) {
            productsSearchView.showComplete();
        }
    },
    WAIT {
        @Override
        void showState(IProductsSearchView productsSearchView) {
            productsSearchView.showWait();
        }
    },
    ERROR {
        @Override
        void showState(IProductsSearchView productsSearchView) {
            productsSearchView.showError();
        }
    };

    /**
     * Package-private, so only code in the search package can render a state.
     */
    abstract void showState(IProductsSearchView productsSearchView);
}
