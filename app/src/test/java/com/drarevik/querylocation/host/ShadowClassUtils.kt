package com.drarevik.querylocation.host

import android.content.Context
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's part of ARouter's start: a device lists the route classes from the APK's dex files; here they are
 * listed from the class path.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
class ShadowClassUtils {
    companion object {
        @JvmStatic
        @Implementation
        fun getFileNameByPackageName(context: Context, packageName: String): Set<String> {
            val dir = packageName.replace('.', '/')
            return System.getProperty("java.class.path").split(File.pathSeparator)
                .map { File(it, dir) }.filter { it.isDirectory }
                .flatMap { it.list()!!.toList() }
                .filter { it.endsWith(".class") }
                .map { "$packageName.${it.removeSuffix(".class")}" }.toSet()
        }
    }
}
