package com.drarevik.querylocation.host

import backend.BackendServer

/**
 * The backend stand-in, one per test JVM on a free port of 127.0.0.1, and the setting that points the app at it.
 * Loaded outside Robolectric's sandbox, so tests and the runner share it.
 */
object Backend {
    val server: BackendServer by lazy {
        BackendServer().apply {
            start(0)
            System.setProperty("querylocation.baseUrl", baseUrl())
        }
    }
}
