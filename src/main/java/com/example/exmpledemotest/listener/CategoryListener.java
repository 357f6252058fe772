/*
 * Callback that hands on the index of a chosen category.
 */
package com.example.exmpledemotest.listener;

public interface CategoryListener {
    void onCategorySelected(int index);
}
