/*
 * Holds three optional values, an int32 clientType, an int64 p and a string version, as an
 * immutable protobuf message that ADAPTER encodes and decodes from the @WireField annotations.
 * Instances come from the constructors, from Builder.build or from decoding, and newBuilder turns
 * one back into a Builder so a changed copy can be built. Each overridden method first asks
 * PatchProxy.proxy and, when it reports isSupported, returns that result without running its own
 * body.
 */
package com.veltezo.tatracker.model.protobuf;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class ClientInfo
  extends Message<ClientInfo, ClientInfo.Builder>
{
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final ProtoAdapter<ClientInfo> ADAPTER = ProtoAdapter.newMessageAdapter(ClientInfo.class);
  public static final String DEFAULT_VERSION = "";
  /**
   * The constructor never applies these DEFAULT_ values, so a field left unset stays null rather
   * than 0 or the empty string.
   */
  public static final Integer DEFAULT_CLIENTTYPE = Integer.valueOf(0);
  public static final Long DEFAULT_P = Long.valueOf(0L);
  /**
   * Tags 1 to 3 are the protobuf field numbers; renumbering one sends bytes encoded earlier to the
   * wrong field or into unknownFields.
   */
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT32", tag=1)
  public final Integer clientType;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT64", tag=2)
  public final Long p;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=3)
  public final String version;
  private static final long serialVersionUID = 0L;
  
  public ClientInfo(Integer clientType, Long p, String version)
  {
    this(clientType, p, version, ByteString.EMPTY);
  }
  
  public ClientInfo(Integer clientType, Long p, String version, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.clientType = clientType;
    this.p = p;
    this.version = version;
  }
  
  @Override
  public Builder newBuilder()
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1765, new Class[0], Builder.class);
    if (proxyResult.isSupported) {
      return (Builder)proxyResult.result;
    }
    Builder builder = new Builder();
    builder.clientType = this.clientType;
    builder.p = this.p;
    builder.version = this.version;
    // Carrying the unknown bytes over keeps a decode, edit and rebuild cycle from dropping fields
    // this class does not define.
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  @Override
  public boolean equals(Object other)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { other }, this, changeQuickRedirect, false, 1766, new Class[] { Object.class }, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean)proxyResult.result).booleanValue();
    }
    if (other == this) {
      return true;
    }
    if (!(other instanceof ClientInfo)) {
      return false;
    }
    ClientInfo o = (ClientInfo)other;
    // Unknown bytes are compared first, so equal known fields with different unknown bytes are
    // still unequal; Internal.equals treats two nulls as equal.
    return (unknownFields().equals(o.unknownFields())) && (Internal.equals(this.clientType, o.clientType)) && (Internal.equals(this.p, o.p)) && (Internal.equals(this.version, o.version));
  }
  
  @Override
  public int hashCode()
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1767, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      return ((Integer)proxyResult.result).intValue();
    }
    // this.hashCode is the cache kept by Message, with 0 meaning not computed yet, so a hash that
    // happens to be 0 is recomputed on each call.
    int result = this.hashCode;
    if (result == 0)
    {
      result = unknownFields().hashCode();
      // Each field folds in as result*37 plus its hash, null counting as 0 and int overflow
      // wrapping; from a start h with clientType 1 and the others null the result is h*50653 +
      // 1369.
      result = result * 37 + (this.clientType != null ? this.clientType.hashCode() : 0);
      result = result * 37 + (this.p != null ? this.p.hashCode() : 0);
      result = result * 37 + (this.version != null ? this.version.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<ClientInfo, Builder>
  {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Integer clientType;
    public Long p;
    public String version;
    
    public Builder clientType(Integer clientType)
    {
      this.clientType = clientType;
      return this;
    }
    
    public Builder p(Long p)
    {
      this.p = p;
      return this;
    }
    
    public Builder version(String version)
    {
      this.version = version;
      return this;
    }
    
    @Override
    public ClientInfo build()
    {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1768, new Class[0], ClientInfo.class);
      if (proxyResult.isSupported) {
        return (ClientInfo)proxyResult.result;
      }
      // No field is required, so a Builder with nothing set still builds, giving a message whose
      // three fields are null.
      return new ClientInfo(this.clientType, this.p, this.version, super.buildUnknownFields());
    }
  }
}
