/*
 * Supplies Retrofit with a fixed base URL and the name "api".
 */
package com.veltezo.app.common.net.client;

import retrofit.Endpoint;

public class ApiEndpoint implements Endpoint {
    @Override
    public String getUrl() {
        return "https://m.api.example";
    }

    @Override
    public String getName() {
        return "api";
    }
}
