/*
 * Read-only source of user, device, session and location values, such as token, user id, session
 * id and coordinates. The host app supplies it through TaExtraInfoContext.init, and callers read
 * it back through TaExtraInfoContext.get.
 */
package com.veltezo.tatracker.config;

public interface ITaExtraInfoContext {
    String getAlias();

    String getApp();

    int getClientType();

    String getCo();

    String getConvertUrl(String str);

    String getCurrentCityCode();

    String getDefaultStartCityCode();

    String getDefaultStartCityName();

    String getDeviceId();

    String getDi();

    String getFingerPrint();

    String getLat();

    String getLc();

    String getLng();

    String getPartner();

    String getRegistrationId();

    int getRoot();

    String getSessionActiveTimes();

    String getSessionId();

    String getToken();

    String getUserId();
}
