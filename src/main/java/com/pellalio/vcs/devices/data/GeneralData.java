/*
 * Captures the system locale's display language, its language code and the current time-zone id
 * once, when the object is constructed, as public fields.
 */
package com.pellalio.vcs.devices.data;

import com.pellalio.vcs.devices.utils.LanguageUtils;

/**
 * 常规数据
 */
public class GeneralData {

    public String locale_display_language;

    public String language;

    public String time_zone_id;


    public GeneralData() {

        locale_display_language = LanguageUtils.getSystemLanguage().getDisplayLanguage();
        language = LanguageUtils.getSystemLanguage().getLanguage();
        time_zone_id = LanguageUtils.getCurrentTimeZone();
    }

}
