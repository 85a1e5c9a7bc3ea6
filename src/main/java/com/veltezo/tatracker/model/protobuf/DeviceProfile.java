/*
 * Holds five optional strings and a nested NetWorkInfo message as an immutable protobuf message
 * under tags 1 to 6, encoded and decoded by ADAPTER from the @WireField annotations. The nested
 * networkInfo is read and written through NetWorkInfo.ADAPTER, so its own fields and unknown bytes
 * travel inside this message. Values flow in through the constructors or Builder.build and back
 * out through newBuilder, and each overridden method first asks PatchProxy.proxy, returning its
 * result whenever isSupported is true.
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

public final class DeviceProfile
  extends Message<DeviceProfile, DeviceProfile.Builder>
{
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final ProtoAdapter<DeviceProfile> ADAPTER = ProtoAdapter.newMessageAdapter(DeviceProfile.class);
  /**
   * None of these DEFAULT_ strings is applied by the constructor; an unset field stays null, not
   * empty.
   */
  public static final String DEFAULT_UINQUEKEY = "";
  public static final String DEFAULT_OS = "";
  public static final String DEFAULT_MODEL = "";
  public static final String DEFAULT_TOKEN = "";
  public static final String DEFAULT_IDFA = "";
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=1)
  public final String uinqueKey;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=2)
  public final String os;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=3)
  public final String model;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=4)
  public final String token;
  /**
   * The adapter is named as a string pointing at NetWorkInfo's static ADAPTER field, so renaming
   * that class or field breaks tag 5.
   */
  @WireField(adapter="com.veltezo.tatracker.model.protobuf.NetWorkInfo#ADAPTER", tag=5)
  public final NetWorkInfo networkInfo;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=6)
  public final String idfa;
  private static final long serialVersionUID = 0L;
  
  public DeviceProfile(String uinqueKey, String os, String model, String token, NetWorkInfo networkInfo, String idfa)
  {
    // ByteString.EMPTY here means a message made this way carries no unknown fields.
    this(uinqueKey, os, model, token, networkInfo, idfa, ByteString.EMPTY);
  }
  
  public DeviceProfile(String uinqueKey, String os, String model, String token, NetWorkInfo networkInfo, String idfa, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.uinqueKey = uinqueKey;
    this.os = os;
    this.model = model;
    this.token = token;
    this.networkInfo = networkInfo;
    this.idfa = idfa;
  }
  
  @Override
  public Builder newBuilder()
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1769, new Class[0], Builder.class);
    if (proxyResult.isSupported) {
      return (Builder)proxyResult.result;
    }
    Builder builder = new Builder();
    builder.uinqueKey = this.uinqueKey;
    builder.os = this.os;
    builder.model = this.model;
    builder.token = this.token;
    // The builder receives the same NetWorkInfo reference, not a new instance.
    builder.networkInfo = this.networkInfo;
    builder.idfa = this.idfa;
    // Carrying unknown bytes over stops a decode, edit and rebuild cycle from losing fields this
    // class does not define.
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  @Override
  public boolean equals(Object other)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { other }, this, changeQuickRedirect, false, 1770, new Class[] { Object.class }, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean)proxyResult.result).booleanValue();
    }
    if (other == this) {
      return true;
    }
    if (!(other instanceof DeviceProfile)) {
      return false;
    }
    DeviceProfile o = (DeviceProfile)other;
    // Unknown bytes are compared first; networkInfo goes through NetWorkInfo.equals, which checks
    // its own unknown bytes and four strings.
    return (unknownFields().equals(o.unknownFields())) && (Internal.equals(this.uinqueKey, o.uinqueKey)) && (Internal.equals(this.os, o.os)) && (Internal.equals(this.model, o.model)) && (Internal.equals(this.token, o.token)) && (Internal.equals(this.networkInfo, o.networkInfo)) && (Internal.equals(this.idfa, o.idfa));
  }
  
  @Override
  public int hashCode()
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1771, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      return ((Integer)proxyResult.result).intValue();
    }
    // Message's cached hash; 0 means not computed, so a hash that works out to 0 is recomputed on
    // every call.
    int result = this.hashCode;
    if (result == 0)
    {
      result = unknownFields().hashCode();
      result = result * 37 + (this.uinqueKey != null ? this.uinqueKey.hashCode() : 0);
      result = result * 37 + (this.os != null ? this.os.hashCode() : 0);
      result = result * 37 + (this.model != null ? this.model.hashCode() : 0);
      result = result * 37 + (this.token != null ? this.token.hashCode() : 0);
      // A null networkInfo adds 0, otherwise its own cached hash; with every field null the total
      // is just the unknown-bytes hash multiplied by 37 six times, wrapped to int.
      result = result * 37 + (this.networkInfo != null ? this.networkInfo.hashCode() : 0);
      result = result * 37 + (this.idfa != null ? this.idfa.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<DeviceProfile, Builder>
  {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String uinqueKey;
    public String os;
    public String model;
    public String token;
    public NetWorkInfo networkInfo;
    public String idfa;
    
    /**
     * Each setter stores its argument, null included, and returns this so calls can be chained;
     * build reads the fields as they stand.
     */
    public Builder uinqueKey(String uinqueKey)
    {
      this.uinqueKey = uinqueKey;
      return this;
    }
    
    public Builder os(String os)
    {
      this.os = os;
      return this;
    }
    
    public Builder model(String model)
    {
      this.model = model;
      return this;
    }
    
    public Builder token(String token)
    {
      this.token = token;
      return this;
    }
    
    public Builder networkInfo(NetWorkInfo networkInfo)
    {
      this.networkInfo = networkInfo;
      return this;
    }
    
    public Builder idfa(String idfa)
    {
      this.idfa = idfa;
      return this;
    }
    
    @Override
    public DeviceProfile build()
    {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1772, new Class[0], DeviceProfile.class);
      if (proxyResult.isSupported) {
        return (DeviceProfile)proxyResult.result;
      }
      // No field is required, so an empty Builder builds a message with all six fields null.
      return new DeviceProfile(this.uinqueKey, this.os, this.model, this.token, this.networkInfo, this.idfa, super.buildUnknownFields());
    }
  }
}
