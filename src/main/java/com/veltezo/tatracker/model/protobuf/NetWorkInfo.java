/*
 * Holds four optional strings, ip, mac, networkType and carrier, as an immutable protobuf message
 * under tags 1 to 4; DeviceProfile nests it at its tag 5 through this class's ADAPTER. ADAPTER
 * encodes and decodes instances from the @WireField annotations, the constructors and
 * Builder.build create them, and newBuilder copies one back into a Builder. Each overridden method
 * first asks PatchProxy.proxy and returns its result when isSupported is true.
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

public final class NetWorkInfo
  extends Message<NetWorkInfo, NetWorkInfo.Builder>
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * DeviceProfile's annotation names this field by its string path, so it has to keep its name and
   * stay public and static.
   */
  public static final ProtoAdapter<NetWorkInfo> ADAPTER = ProtoAdapter.newMessageAdapter(NetWorkInfo.class);
  /**
   * The constructor does not apply these DEFAULT_ values; unset fields stay null.
   */
  public static final String DEFAULT_IP = "";
  public static final String DEFAULT_MAC = "";
  public static final String DEFAULT_NETWORKTYPE = "";
  public static final String DEFAULT_CARRIER = "";
  /**
   * Tags 1 to 4 are the wire field numbers; changing one sends previously encoded bytes to another
   * field or into unknownFields.
   */
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=1)
  public final String ip;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=2)
  public final String mac;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=3)
  public final String networkType;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=4)
  public final String carrier;
  private static final long serialVersionUID = 0L;
  
  public NetWorkInfo(String ip, String mac, String networkType, String carrier)
  {
    this(ip, mac, networkType, carrier, ByteString.EMPTY);
  }
  
  public NetWorkInfo(String ip, String mac, String networkType, String carrier, ByteString unknownFields)
  {
    // The superclass keeps the bytes of tags this class does not define so ADAPTER can write them
    // back out.
    super(ADAPTER, unknownFields);
    this.ip = ip;
    this.mac = mac;
    this.networkType = networkType;
    this.carrier = carrier;
  }
  
  @Override
  public Builder newBuilder()
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1773, new Class[0], Builder.class);
    if (proxyResult.isSupported) {
      return (Builder)proxyResult.result;
    }
    Builder builder = new Builder();
    builder.ip = this.ip;
    builder.mac = this.mac;
    builder.networkType = this.networkType;
    builder.carrier = this.carrier;
    // Without this step a rebuilt copy would lose fields this class does not define.
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  @Override
  public boolean equals(Object other)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { other }, this, changeQuickRedirect, false, 1774, new Class[] { Object.class }, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean)proxyResult.result).booleanValue();
    }
    if (other == this) {
      return true;
    }
    if (!(other instanceof NetWorkInfo)) {
      return false;
    }
    NetWorkInfo o = (NetWorkInfo)other;
    // Unknown bytes are compared first; Internal.equals treats two nulls as equal and a null
    // against a value as unequal.
    return (unknownFields().equals(o.unknownFields())) && (Internal.equals(this.ip, o.ip)) && (Internal.equals(this.mac, o.mac)) && (Internal.equals(this.networkType, o.networkType)) && (Internal.equals(this.carrier, o.carrier));
  }
  
  @Override
  public int hashCode()
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1775, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      return ((Integer)proxyResult.result).intValue();
    }
    // Message's cached hash, 0 meaning not yet computed; a hash that works out to 0 is recomputed
    // on each call.
    int result = this.hashCode;
    if (result == 0)
    {
      result = unknownFields().hashCode();
      // Each string folds in as result*37 plus its hash, null as 0, with int overflow wrapping;
      // from a start h with only ip set to "a" (hash 97) the result is h*1874161 + 4913341.
      result = result * 37 + (this.ip != null ? this.ip.hashCode() : 0);
      result = result * 37 + (this.mac != null ? this.mac.hashCode() : 0);
      result = result * 37 + (this.networkType != null ? this.networkType.hashCode() : 0);
      result = result * 37 + (this.carrier != null ? this.carrier.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<NetWorkInfo, Builder>
  {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String ip;
    public String mac;
    public String networkType;
    public String carrier;
    
    /**
     * Each setter stores its argument, null included, and returns this for chaining.
     */
    public Builder ip(String ip)
    {
      this.ip = ip;
      return this;
    }
    
    public Builder mac(String mac)
    {
      this.mac = mac;
      return this;
    }
    
    public Builder networkType(String networkType)
    {
      this.networkType = networkType;
      return this;
    }
    
    public Builder carrier(String carrier)
    {
      this.carrier = carrier;
      return this;
    }
    
    @Override
    public NetWorkInfo build()
    {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1776, new Class[0], NetWorkInfo.class);
      if (proxyResult.isSupported) {
        return (NetWorkInfo)proxyResult.result;
      }
      // Nothing is required, so an empty Builder yields a message with all four fields null.
      return new NetWorkInfo(this.ip, this.mac, this.networkType, this.carrier, super.buildUnknownFields());
    }
  }
}
