/*
 * Holds an app-wide language choice and applies it to Context resources, always resolving it to
 * either Locale.CHINA or Locale.ENGLISH. Set the choice with setLanguage or withLanguage first.
 * wrapContext and applyAppLocale then build contexts from the current choice, using
 * createConfigurationContext on API 24 and above and updating the resources in place below that.
 * When no choice is set, the system locale decides.
 */
package com.ys7.ezm.util

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import java.util.Locale

/**
 * 语言设置
 */
object LanguageHelper {

    @TargetApi(Build.VERSION_CODES.N)
    private fun createLocaleContext(context: Context): Context {
        val locale: Locale = getLocale()
        var configuration: Configuration = context.resources.configuration
        configuration.setLocale(locale)
        configuration.setLocales(android.os.LocaleList(locale))
        return context.createConfigurationContext(configuration)
    }

    /**
     * Callers must use the returned context: on API 24+ it is a new configuration context, while
     * below that the given context's resources are updated in place and the same context is
     * returned.
     */
    fun wrapContext(context: Context): Context {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocaleContext(context)
        } else {
            applyLocale(context)
            return context
        }
    }

    /**
     * Null or blank means follow the system locale. The value lives in the singleton, so one
     * setting covers every caller.
     */
    private var language: String? = null

    fun getLanguage(): String? {
        return language
    }

    /**
     * Any language other than English falls back to Chinese: a French system locale or a stored
     * "ja" both give Locale.CHINA. Only the language part is compared, so a zh-TW system locale
     * also maps to Locale.CHINA.
     */
    fun getLocale(): Locale {
        return if (language.isNullOrBlank()) {
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                android.content.res.Resources.getSystem().configuration.locales[0]
            } else {
                Locale.getDefault()
            }

            if (locale.language == Locale.CHINA.language) {
                Locale.CHINA
            } else if (locale.language == Locale.ENGLISH.language) {
                Locale.ENGLISH
            } else {
                Locale.CHINA;
            }
        } else if (language == Locale.CHINA.language) {
            Locale.CHINA
        } else if (language == Locale.ENGLISH.language) {
            Locale.ENGLISH
        } else {
            Locale.CHINA;
        }
    }

    /**
     * 将语言设置写入传入 context 的资源配置
     */
    fun applyLocale(context: Context) {
        val res = context.resources
        val dm = res.displayMetrics
        val conf = res.configuration
        val locale = getLocale()
        // Configuration.setLocale exists from API 17; older versions set the locale field
        // directly.
        if (Build.VERSION.SDK_INT >= 17) {
            conf.setLocale(locale)
        } else {
            conf.locale = locale
        }
        res.updateConfiguration(conf, dm)
    }

    /**
     * 基于 applicationContext 的资源配置切换语言
     */
    fun applyAppLocale(context: Context): Context {
        val res = context.applicationContext.resources
        val dm = res.displayMetrics
        val conf = res.configuration
        val locale = getLocale()
        if (Build.VERSION.SDK_INT >= 24) {
            conf.setLocale(locale)
            conf.setLocales(LocaleList(locale))
            // On API 24+ this returns a new context built from the application context and leaves
            // the application resources as they are. Below that, the application resources are
            // updated in place and the original context comes back.
            return context.applicationContext.createConfigurationContext(conf)
        } else if (Build.VERSION.SDK_INT >= 17) {
            conf.setLocale(locale)
        } else {
            conf.locale = locale
        }
        res.updateConfiguration(conf, dm)
        return context
    }

    /**
     * Returns the helper so that a call such as withLanguage("en").wrapContext(base) can chain. It
     * only stores the value, so contexts already created keep their locale.
     */
    fun withLanguage(language: String?): LanguageHelper {
        this.language = language
        return this
    }

    fun setLanguage(language: String?) {
        this.language = language
    }
}
