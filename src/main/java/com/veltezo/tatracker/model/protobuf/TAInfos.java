/*
 * Defines an immutable protobuf message holding one repeated field of TAInfo entries, built on
 * Wire's Message and Builder types. The static ADAPTER encodes and decodes by reading the
 * WireField annotations, while the Builder gathers a mutable list that build() freezes into a new
 * message. Each overridden method first asks PatchProxy, through changeQuickRedirect, for a
 * replacement result and returns it when isSupported is set; otherwise the plain body runs.
 * Equality and hashing cover the list and any unknown fields kept from decoding.
 */
package com.veltezo.tatracker.model.protobuf;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class TAInfos extends Message<TAInfos, TAInfos.Builder> {

  /**
   * Static hook handed to every PatchProxy.proxy call in the message class; the Builder keeps its
   * own separate field.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<TAInfos> ADAPTER = ProtoAdapter.newMessageAdapter(TAInfos.class);

  private static final long serialVersionUID = 0L;

  /**
   * Tag 1, repeated: each element is written with TAInfo's ADAPTER, so an empty list puts nothing
   * on the wire for this field.
   */
  @WireField(
      tag = 1,
      adapter = "com.veltezo.tatracker.model.protobuf.TAInfo#ADAPTER",
      label = WireField.Label.REPEATED)
  public final List<TAInfo> infos;

  public TAInfos(List<TAInfo> infos) {
    this(infos, ByteString.EMPTY);
  }

  public TAInfos(List<TAInfo> infos, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stores an immutable copy, so later changes to the caller's list, or to a Builder's list, do
    // not reach this message.
    this.infos = Internal.immutableCopyOf("infos", infos);
  }

  @Override
  public Builder newBuilder() {
    // The numeric argument is distinct for each proxied method; when a replacement is reported,
    // its result is cast to Builder and the body below is skipped.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1781, new Class[0], Builder.class);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    Builder builder = new Builder();
    // A mutable copy lets the builder be edited without touching this message's immutable list.
    builder.infos = Internal.copyOf("infos", infos);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 1782, new Class[]{Object.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean) proxyResult.result).booleanValue();
    }
    if (other == this) {
      return true;
    }
    if (!(other instanceof TAInfos)) {
      return false;
    }
    TAInfos o = (TAInfos) other;
    return unknownFields().equals(o.unknownFields())
        && infos.equals(o.infos);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1783, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      return ((Integer) proxyResult.result).intValue();
    }
    // hashCode is a cached field where 0 means not yet computed, so a message whose real hash is 0
    // recomputes on every call; for example, unknown-field hash 1 and list hash 2 give 1*37+2 =
    // 39.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + infos.hashCode();
      hashCode = result;
    }
    return result;
  }


  public static final class Builder extends Message.Builder<TAInfos, Builder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public List<TAInfo> infos;

    public Builder() {
      infos = Internal.newMutableList();
    }

    public Builder infos(List<TAInfo> infos) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{infos}, this, changeQuickRedirect, false, 1784, new Class[]{List.class}, Builder.class);
      if (proxyResult.isSupported) {
        return (Builder) proxyResult.result;
      }
      // Rejects a list with null elements; the list itself is kept by reference until build()
      // copies it.
      Internal.checkElementsNotNull(infos);
      this.infos = infos;
      return this;
    }

    @Override
    public TAInfos build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1785, new Class[0], TAInfos.class);
      if (proxyResult.isSupported) {
        return (TAInfos) proxyResult.result;
      }
      // Unknown fields gathered by the builder travel into the message so they are written out
      // again on encode.
      return new TAInfos(infos, super.buildUnknownFields());
    }
  }
}
