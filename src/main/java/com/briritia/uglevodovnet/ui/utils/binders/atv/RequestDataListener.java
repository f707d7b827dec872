/*
 * Loads suggestions for the typed text as a Single list.
 */
package com.briritia.uglevodovnet.ui.utils.binders.atv;

import io.reactivex.Single;

import java.util.List;

public interface RequestDataListener<T extends FilterableText> {
    Single<List<T>> requestData(String text);
}
