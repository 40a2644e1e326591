package com.drarevik.querylocation.host

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric as the app's host: the backend stand-in runs before the application is made, and ARouter's route
 * classes are found as a device's dex scan would find them.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        Backend.server
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("backend.")
            .doNotAcquireClass(Backend::class.java.name)
            .addInstrumentedClass("com.alibaba.android.arouter.utils.ClassUtils")
            .build()

    override fun getExtraShadows(method: FrameworkMethod): Array<Class<*>> = arrayOf(ShadowClassUtils::class.java)
}
