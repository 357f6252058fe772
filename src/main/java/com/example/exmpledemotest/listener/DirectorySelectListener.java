/*
 * Callback that hands on the list position of a selected directory.
 */
package com.example.exmpledemotest.listener;

public interface DirectorySelectListener {
    void onDirectorySelected(int position);
}
