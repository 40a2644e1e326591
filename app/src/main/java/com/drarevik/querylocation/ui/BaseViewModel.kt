package com.drarevik.querylocation.ui

import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import com.drarevik.querylocation.MyApplication

/**
 * The screen that creates a view model adds it as an observer of its own lifecycle, so subclasses
 * can start and stop work in onCreate(owner) and onDestroy(owner).
 */
abstract class BaseViewModel : ViewModel(), DefaultLifecycleObserver {

    /**
     * Reads one of the app's string resources.
     */
    fun getString(@StringRes resId: Int): String {
        return MyApplication.getInstance().getString(resId)
    }
}
