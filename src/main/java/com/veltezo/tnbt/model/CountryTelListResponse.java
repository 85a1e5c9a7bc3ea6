/*
 * Holds two lists of country dialing entries, countryList and HOT, both null until assigned.
 */
package com.veltezo.tnbt.model;

import java.util.List;

/**
 * @ClassName: CountryTelListResponse
 */
public class CountryTelListResponse {

    public List<CountryTelInfo> countryList;
    
    public List<CountryTelInfo> HOT;
}
