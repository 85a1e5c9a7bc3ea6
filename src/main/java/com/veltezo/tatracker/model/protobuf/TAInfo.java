/*
 * Bundles four nested messages, userInfo, deviceInfo, clientInfo and ta, into one immutable
 * protobuf message under tags 1 to 4, each field encoded by the ADAPTER of its own class. Through
 * deviceInfo it reaches DeviceProfile and then NetWorkInfo, so encoding, equals and hashCode walk
 * that whole tree. Instances come from the constructors or Builder.build, newBuilder copies one
 * back for editing, and each overridden method first asks PatchProxy.proxy, returning its result
 * when isSupported is true.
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

public final class TAInfo
  extends Message<TAInfo, TAInfo.Builder>
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * No DEFAULT_ constants are declared; a field left unset simply stays null.
   */
  public static final ProtoAdapter<TAInfo> ADAPTER = ProtoAdapter.newMessageAdapter(TAInfo.class);
  /**
   * Each adapter string names another class's static ADAPTER, so renaming one of those classes or
   * fields breaks this message's encoding.
   */
  @WireField(adapter="com.veltezo.tatracker.model.protobuf.TrackerUserInfo#ADAPTER", tag=1)
  public final TrackerUserInfo userInfo;
  @WireField(adapter="com.veltezo.tatracker.model.protobuf.DeviceProfile#ADAPTER", tag=2)
  public final DeviceProfile deviceInfo;
  @WireField(adapter="com.veltezo.tatracker.model.protobuf.ClientInfo#ADAPTER", tag=3)
  public final ClientInfo clientInfo;
  @WireField(adapter="com.veltezo.tatracker.model.protobuf.TAInputInfo#ADAPTER", tag=4)
  public final TAInputInfo ta;
  private static final long serialVersionUID = 0L;
  
  public TAInfo(TrackerUserInfo userInfo, DeviceProfile deviceInfo, ClientInfo clientInfo, TAInputInfo ta)
  {
    this(userInfo, deviceInfo, clientInfo, ta, ByteString.EMPTY);
  }
  
  public TAInfo(TrackerUserInfo userInfo, DeviceProfile deviceInfo, ClientInfo clientInfo, TAInputInfo ta, ByteString unknownFields)
  {
    // The superclass holds the bytes of top-level tags this class does not define; nested messages
    // keep their own unknown bytes separately.
    super(ADAPTER, unknownFields);
    this.userInfo = userInfo;
    this.deviceInfo = deviceInfo;
    this.clientInfo = clientInfo;
    this.ta = ta;
  }
  
  @Override
  public Builder newBuilder()
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1777, new Class[0], Builder.class);
    if (proxyResult.isSupported) {
      return (Builder)proxyResult.result;
    }
    // The nested messages are handed over by reference, so the builder and this message share the
    // same instances.
    Builder builder = new Builder();
    builder.userInfo = this.userInfo;
    builder.deviceInfo = this.deviceInfo;
    builder.clientInfo = this.clientInfo;
    builder.ta = this.ta;
    // Keeps unknown top-level bytes so a rebuilt copy encodes them again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  @Override
  public boolean equals(Object other)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { other }, this, changeQuickRedirect, false, 1778, new Class[] { Object.class }, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean)proxyResult.result).booleanValue();
    }
    if (other == this) {
      return true;
    }
    if (!(other instanceof TAInfo)) {
      return false;
    }
    TAInfo o = (TAInfo)other;
    // Each nested comparison calls that class's own equals, so a difference in any nested field or
    // nested unknown bytes makes the whole message unequal.
    return (unknownFields().equals(o.unknownFields())) && (Internal.equals(this.userInfo, o.userInfo)) && (Internal.equals(this.deviceInfo, o.deviceInfo)) && (Internal.equals(this.clientInfo, o.clientInfo)) && (Internal.equals(this.ta, o.ta));
  }
  
  @Override
  public int hashCode()
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1779, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      return ((Integer)proxyResult.result).intValue();
    }
    // Cached in Message with 0 meaning not computed; nested hashes are cached in their own
    // messages, so a repeat call skips walking the tree.
    int result = this.hashCode;
    if (result == 0)
    {
      result = unknownFields().hashCode();
      // A null field adds 0; with deviceInfo null its slot still multiplies the running result by
      // 37 before clientInfo is added.
      result = result * 37 + (this.userInfo != null ? this.userInfo.hashCode() : 0);
      result = result * 37 + (this.deviceInfo != null ? this.deviceInfo.hashCode() : 0);
      result = result * 37 + (this.clientInfo != null ? this.clientInfo.hashCode() : 0);
      result = result * 37 + (this.ta != null ? this.ta.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<TAInfo, Builder>
  {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TrackerUserInfo userInfo;
    public DeviceProfile deviceInfo;
    public ClientInfo clientInfo;
    public TAInputInfo ta;
    
    /**
     * Each setter stores the given message, null included, and returns this for chaining.
     */
    public Builder userInfo(TrackerUserInfo userInfo)
    {
      this.userInfo = userInfo;
      return this;
    }
    
    public Builder deviceInfo(DeviceProfile deviceInfo)
    {
      this.deviceInfo = deviceInfo;
      return this;
    }
    
    public Builder clientInfo(ClientInfo clientInfo)
    {
      this.clientInfo = clientInfo;
      return this;
    }
    
    public Builder ta(TAInputInfo ta)
    {
      this.ta = ta;
      return this;
    }
    
    @Override
    public TAInfo build()
    {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1780, new Class[0], TAInfo.class);
      if (proxyResult.isSupported) {
        return (TAInfo)proxyResult.result;
      }
      // No field is required, so build succeeds even with all four messages unset.
      return new TAInfo(this.userInfo, this.deviceInfo, this.clientInfo, this.ta, super.buildUnknownFields());
    }
  }
}
