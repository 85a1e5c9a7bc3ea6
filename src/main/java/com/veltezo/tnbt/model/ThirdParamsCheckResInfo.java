package com.veltezo.tnbt.model;

import java.io.Serializable;

/**
 * Answer of the token re-issue: the new token, read with getToken() as NewTokenInfo carries it.
 */
public class ThirdParamsCheckResInfo extends NewTokenInfo implements Serializable {
}
