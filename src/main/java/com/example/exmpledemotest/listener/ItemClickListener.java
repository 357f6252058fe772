/*
 * Callback for a click on an item of type T, with its view.
 */
package com.example.exmpledemotest.listener;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View view, T item);
}
