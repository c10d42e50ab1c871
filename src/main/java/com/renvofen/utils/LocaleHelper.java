package com.renvofen.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.renvofen.AppLocalStore;
import com.renvofen.tycorelib.ultlils.LocaleStore;

import java.util.Locale;

/**
 * Keeps the language the user chose and applies it to each context the app attaches. The choice
 * is kept under {@link AppLocalStore#SELECTED_LANGUAGE} in the app's local store, which it reads
 * directly because the application attaches before CoreLib is initialised.
 */
public class LocaleHelper {

    /**
     * Apply the chosen language, or the device's language when none was chosen yet.
     *
     * @return a context whose resources use that language
     */
    public static Context onAttach(Context context) {
        return onAttach(context, Locale.getDefault().getLanguage());
    }

    /**
     * Apply the chosen language, or defaultLanguage when none was chosen yet.
     *
     * @return a context whose resources use that language
     */
    public static Context onAttach(Context context, String defaultLanguage) {
        String language = new LocaleStore(context).getString(AppLocalStore.SELECTED_LANGUAGE, defaultLanguage);
        return updateResources(context, language);
    }

    /**
     * Store the language as the user's choice and apply it.
     *
     * @param language language code such as "en" or "hi"
     * @return a context whose resources use the language
     */
    public static Context setNewLocale(Context context, String language) {
        new LocaleStore(context).put(AppLocalStore.SELECTED_LANGUAGE, language);
        return updateResources(context, language);
    }

    /**
     * Sets the language as the default locale and on a copy of the context's configuration.
     */
    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
