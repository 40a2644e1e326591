package com.drarevik.querylocation.entity

/**
 * 包装于 [LiveData] 的事件。
 *
 * 该封装确保了该事件仅被消费一次。
 *
 * On [Event.getContentIfNotHandled] 返回非空的内容，并阻止再次调用。
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * 返回该事件唯一一次未处理的内容
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            // The flag is set before returning, so every later call returns null.
            hasBeenHandled = true
            content
        }
    }

    /**
     * 返回不管是否处理的事件的内容
     */
    fun peekContent(): T = content
}
