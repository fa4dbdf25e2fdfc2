/*
 * Single callback that every presenter uses for results or errors.
 */
package com.pelvobex.presenter;

public interface ILoadPVListener {
    void onLoadComplete(Object object);
}
