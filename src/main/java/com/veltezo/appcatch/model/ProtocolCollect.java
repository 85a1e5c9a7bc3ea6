/*
 * Plain holder pairing a source URL with a protocol's type, scheme, host and path as strings.
 */
package com.veltezo.appcatch.model;

public class ProtocolCollect {
    public String fromUrl;
    public String protocolType;
    public String protocolScheme;
    public String protocolHost;
    public String protocolPath;
}
