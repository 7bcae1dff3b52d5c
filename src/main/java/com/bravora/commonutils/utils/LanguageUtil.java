/*
 * Reports the active language, either from the process-wide locale held by LocaleUtil or from a
 * Context's configuration, and resolves a string resource under a chosen locale.
 */
package com.bravora.commonutils.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.util.Locale;

/**
 * <p>获取当前系统语言</p>
 * 
 */
public class LanguageUtil {

	/**
	 * 获取当前系统语言
	 * eg: en_CA zh_CN等
	 * @return
	 */
	public static String getCurrentSystemLanguage() {
		// Reads the cached LocaleUtil locale, not the Context configuration, so it reflects
		// updateLocale calls; an empty country gives a value such as "en_".
		Locale locale = LocaleUtil.getInstance().getLocale();
		return locale.getLanguage() + "_" + locale.getCountry();
	}

	public static boolean isZh(Context context) {
		// Checks the language code of the context's current configuration, not the locale cached
		// in LocaleUtil.
		return context.getResources().getConfiguration().locale.getLanguage().endsWith("zh");
	}

	/**
	 * 判断当前是不是阿拉伯语
	 * @param context
	 * @return
	 */
	public static boolean isAr(Context context){
		return context.getResources().getConfiguration().locale.getLanguage().endsWith("ar");
	}

	/**
	 * 判断当前是不是德语
	 * @param context
	 * @return
	 */
	public static boolean isDE(Context context){
		String lan = context.getResources().getConfiguration().locale.getLanguage();
		Log.i("language", "isDE: ------>" + lan);
		return lan.endsWith("de");
	}

	/**
	 * 判断当前是不是日语
	 * @param context
	 * @return
	 */
	public static boolean isJapanese(Context context){
		return context.getResources().getConfiguration().locale.getLanguage().endsWith("ja");
	}

	/**
	 * 获取当前环境指定locale下的string
	 *
	 * @param context
	 * @param locale
	 * @param stringId
	 * @return
	 */
	public static String getStringWithLocal(Context context, Locale locale, int stringId) {
		if (null == context || null == locale) return null;
		// The configuration is copied so the caller's context stays unchanged, and a context built
		// from the copy resolves stringId in the given locale. A null context or locale returns
		// null.
		Configuration configuration = new Configuration(context.getResources().getConfiguration());
		configuration.setLocale(locale);
		return context.createConfigurationContext(configuration).getString(stringId);
	}
}
