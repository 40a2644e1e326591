package com.drarevik.querylocation.entity

import androidx.lifecycle.Observer

/**
 * 应用于 Observers 的处理 [Event]s 的 [Event] 通知的实用程序类。
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        // A null event, an already handled one, or null content never reaches the callback.
        event?.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
