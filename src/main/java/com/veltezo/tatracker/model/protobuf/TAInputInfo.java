/*
 * Defines an immutable protobuf message of twenty-five optional string fields, tags 1 through 25,
 * each encoded with Wire's STRING adapter. The static ADAPTER serialises by reading the WireField
 * annotations; the Builder holds mutable public copies of the same fields, its chained setters
 * fill them, and build() hands them with collected unknown fields to the full constructor.
 * newBuilder() goes the other way, so a message can be copied, changed and rebuilt. Each
 * overridden method first asks PatchProxy, through changeQuickRedirect, for a replacement result
 * and returns it when isSupported is set.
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

public final class TAInputInfo extends Message<TAInputInfo, TAInputInfo.Builder> {

  /**
   * Static hook handed to every PatchProxy.proxy call in the message class; the Builder declares
   * its own separate field.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Built from the class itself, so the adapter finds fields and tags by reading the WireField
   * annotations below.
   */
  public static final ProtoAdapter<TAInputInfo> ADAPTER = ProtoAdapter.newMessageAdapter(TAInputInfo.class);

  private static final long serialVersionUID = 0L;

  /**
   * One empty-string default per field; the constructors and build() do not substitute them, so a
   * field never set stays null in both the Builder and the message.
   */
  public static final String DEFAULT_BV = "";

  public static final String DEFAULT_BT = "";

  public static final String DEFAULT_HW = "";

  public static final String DEFAULT_CE = "";

  public static final String DEFAULT_FV = "";

  public static final String DEFAULT_FU = "";

  public static final String DEFAULT_JE = "";

  public static final String DEFAULT_LG = "";

  public static final String DEFAULT_LA = "";

  public static final String DEFAULT_OS = "";

  public static final String DEFAULT_SC = "";

  public static final String DEFAULT_SR = "";

  public static final String DEFAULT_TN = "";

  public static final String DEFAULT_VU = "";

  public static final String DEFAULT_SID = "";

  public static final String DEFAULT_PN = "";

  public static final String DEFAULT_CLT = "";

  public static final String DEFAULT_EV = "";

  public static final String DEFAULT_EI = "";

  public static final String DEFAULT_PS = "";

  public static final String DEFAULT_ES = "";

  public static final String DEFAULT_CO = "";

  public static final String DEFAULT_DI = "";

  public static final String DEFAULT_LC = "";

  public static final String DEFAULT_APP = "";

  /**
   * Tag numbers fix the wire format: changing or reusing one breaks decoding of data written
   * earlier, while reordering the Java fields changes nothing on the wire.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String bv;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String bt;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String hw;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ce;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String fv;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String fu;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String je;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String lg;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String la;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String os;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sc;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sr;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tn;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vu;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sid;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pn;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String clt;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ev;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ei;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ps;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String es;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String co;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String di;

  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String lc;

  /**
   * Tag 25 is the highest in use; a new field needs a new tag plus matching entries in both
   * constructors, newBuilder(), equals(), hashCode(), the Builder fields and setters, and build().
   */
  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app;

  public TAInputInfo(String bv, String bt, String hw, String ce, String fv, String fu, String je, String lg, String la,
      String os, String sc, String sr, String tn, String vu, String sid, String pn, String clt, String ev, String ei,
      String ps, String es, String co, String di, String lc, String app) {
    // Delegates with ByteString.EMPTY, so messages created directly carry no unknown fields.
    this(bv, bt, hw, ce, fv, fu, je, lg, la, os, sc, sr, tn, vu, sid, pn, clt, ev, ei, ps, es, co, di, lc, app, ByteString.EMPTY);
  }

  /**
   * Fields are assigned exactly as given, with no null checks; strings are immutable, so no
   * copying is needed.
   */
  public TAInputInfo(String bv, String bt, String hw, String ce, String fv, String fu, String je, String lg, String la,
      String os, String sc, String sr, String tn, String vu, String sid, String pn, String clt, String ev, String ei,
      String ps, String es, String co, String di, String lc, String app, ByteString unknownFields) {
    // Unknown fields hold tags this class does not declare, kept from decoding so that encoding
    // writes them back out.
    super(ADAPTER, unknownFields);
    this.bv = bv;
    this.bt = bt;
    this.hw = hw;
    this.ce = ce;
    this.fv = fv;
    this.fu = fu;
    this.je = je;
    this.lg = lg;
    this.la = la;
    this.os = os;
    this.sc = sc;
    this.sr = sr;
    this.tn = tn;
    this.vu = vu;
    this.sid = sid;
    this.pn = pn;
    this.clt = clt;
    this.ev = ev;
    this.ei = ei;
    this.ps = ps;
    this.es = es;
    this.co = co;
    this.di = di;
    this.lc = lc;
    this.app = app;
  }

  @Override
  public Builder newBuilder() {
    // The numeric argument is distinct for each proxied method; when a replacement is reported,
    // its result is cast to Builder and the field copying below is skipped.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1786, new Class[0], Builder.class);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    // Every field is copied across, so calling build() on an untouched builder yields a message
    // equal to this one.
    Builder builder = new Builder();
    builder.bv = bv;
    builder.bt = bt;
    builder.hw = hw;
    builder.ce = ce;
    builder.fv = fv;
    builder.fu = fu;
    builder.je = je;
    builder.lg = lg;
    builder.la = la;
    builder.os = os;
    builder.sc = sc;
    builder.sr = sr;
    builder.tn = tn;
    builder.vu = vu;
    builder.sid = sid;
    builder.pn = pn;
    builder.clt = clt;
    builder.ev = ev;
    builder.ei = ei;
    builder.ps = ps;
    builder.es = es;
    builder.co = co;
    builder.di = di;
    builder.lc = lc;
    builder.app = app;
    // Carrying unknown fields over keeps them through a copy-and-rebuild cycle instead of dropping
    // them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // When a replacement is reported, its boxed Boolean result is unwrapped and returned and none
    // of the comparisons below run.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 1787, new Class[]{Object.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean) proxyResult.result).booleanValue();
    }
    if (other == this) {
      return true;
    }
    // instanceof also rejects null, so equals(null) returns false without reaching the field
    // comparisons.
    if (!(other instanceof TAInputInfo)) {
      return false;
    }
    TAInputInfo o = (TAInputInfo) other;
    // Unknown fields are compared first, so two messages with equal declared fields but different
    // unknown bytes are unequal; Internal.equals treats two nulls as equal, so an unset field
    // matches only another unset field, and null differs from an empty string.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(bv, o.bv)
        && Internal.equals(bt, o.bt)
        && Internal.equals(hw, o.hw)
        && Internal.equals(ce, o.ce)
        && Internal.equals(fv, o.fv)
        && Internal.equals(fu, o.fu)
        && Internal.equals(je, o.je)
        && Internal.equals(lg, o.lg)
        && Internal.equals(la, o.la)
        && Internal.equals(os, o.os)
        && Internal.equals(sc, o.sc)
        && Internal.equals(sr, o.sr)
        && Internal.equals(tn, o.tn)
        && Internal.equals(vu, o.vu)
        && Internal.equals(sid, o.sid)
        && Internal.equals(pn, o.pn)
        && Internal.equals(clt, o.clt)
        && Internal.equals(ev, o.ev)
        && Internal.equals(ei, o.ei)
        && Internal.equals(ps, o.ps)
        && Internal.equals(es, o.es)
        && Internal.equals(co, o.co)
        && Internal.equals(di, o.di)
        && Internal.equals(lc, o.lc)
        && Internal.equals(app, o.app);
  }

  @Override
  public int hashCode() {
    // When a replacement is reported, its boxed Integer is returned and the cached value below is
    // neither read nor filled.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1788, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      return ((Integer) proxyResult.result).intValue();
    }
    // The cached field uses 0 as not yet computed; a message whose real hash is 0 therefore
    // recomputes each call, which is still correct.
    int result = hashCode;
    if (result == 0) {
      // Fields fold in tag order with multiplier 37 and a null field adds 0; for example,
      // unknown-field hash 1 and only bv set with hash 5 give 1*37+5 = 42 after bv, then each of
      // the 24 later null fields multiplies by 37 and adds 0.
      result = unknownFields().hashCode();
      result = result * 37 + (bv != null ? bv.hashCode() : 0);
      result = result * 37 + (bt != null ? bt.hashCode() : 0);
      result = result * 37 + (hw != null ? hw.hashCode() : 0);
      result = result * 37 + (ce != null ? ce.hashCode() : 0);
      result = result * 37 + (fv != null ? fv.hashCode() : 0);
      result = result * 37 + (fu != null ? fu.hashCode() : 0);
      result = result * 37 + (je != null ? je.hashCode() : 0);
      result = result * 37 + (lg != null ? lg.hashCode() : 0);
      result = result * 37 + (la != null ? la.hashCode() : 0);
      result = result * 37 + (os != null ? os.hashCode() : 0);
      result = result * 37 + (sc != null ? sc.hashCode() : 0);
      result = result * 37 + (sr != null ? sr.hashCode() : 0);
      result = result * 37 + (tn != null ? tn.hashCode() : 0);
      result = result * 37 + (vu != null ? vu.hashCode() : 0);
      result = result * 37 + (sid != null ? sid.hashCode() : 0);
      result = result * 37 + (pn != null ? pn.hashCode() : 0);
      result = result * 37 + (clt != null ? clt.hashCode() : 0);
      result = result * 37 + (ev != null ? ev.hashCode() : 0);
      result = result * 37 + (ei != null ? ei.hashCode() : 0);
      result = result * 37 + (ps != null ? ps.hashCode() : 0);
      result = result * 37 + (es != null ? es.hashCode() : 0);
      result = result * 37 + (co != null ? co.hashCode() : 0);
      result = result * 37 + (di != null ? di.hashCode() : 0);
      result = result * 37 + (lc != null ? lc.hashCode() : 0);
      result = result * 37 + (app != null ? app.hashCode() : 0);
      // The message is immutable, so the cached value stays valid for its whole life.
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable counterpart of the message: all fields start null, the setters do no validation, and
   * nothing is checked until build() constructs the message.
   */
  public static final class Builder extends Message.Builder<TAInputInfo, Builder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public so newBuilder() can write fields directly; callers may also set them without going
     * through the setters.
     */
    public String bv;

    public String bt;

    public String hw;

    public String ce;

    public String fv;

    public String fu;

    public String je;

    public String lg;

    public String la;

    public String os;

    public String sc;

    public String sr;

    public String tn;

    public String vu;

    public String sid;

    public String pn;

    public String clt;

    public String ev;

    public String ei;

    public String ps;

    public String es;

    public String co;

    public String di;

    public String lc;

    public String app;

    public Builder() {
    }

    /**
     * Each setter stores the value as given and returns this for chaining; passing null clears the
     * field, and a repeated call keeps only the last value.
     */
    public Builder bv(String bv) {
      this.bv = bv;
      return this;
    }

    public Builder bt(String bt) {
      this.bt = bt;
      return this;
    }

    public Builder hw(String hw) {
      this.hw = hw;
      return this;
    }

    public Builder ce(String ce) {
      this.ce = ce;
      return this;
    }

    public Builder fv(String fv) {
      this.fv = fv;
      return this;
    }

    public Builder fu(String fu) {
      this.fu = fu;
      return this;
    }

    public Builder je(String je) {
      this.je = je;
      return this;
    }

    public Builder lg(String lg) {
      this.lg = lg;
      return this;
    }

    public Builder la(String la) {
      this.la = la;
      return this;
    }

    public Builder os(String os) {
      this.os = os;
      return this;
    }

    public Builder sc(String sc) {
      this.sc = sc;
      return this;
    }

    public Builder sr(String sr) {
      this.sr = sr;
      return this;
    }

    public Builder tn(String tn) {
      this.tn = tn;
      return this;
    }

    public Builder vu(String vu) {
      this.vu = vu;
      return this;
    }

    /**
     * Like the other setters, this stores the reference and returns this; no format or length is
     * checked.
     */
    public Builder sid(String sid) {
      this.sid = sid;
      return this;
    }

    public Builder pn(String pn) {
      this.pn = pn;
      return this;
    }

    public Builder clt(String clt) {
      this.clt = clt;
      return this;
    }

    public Builder ev(String ev) {
      this.ev = ev;
      return this;
    }

    public Builder ei(String ei) {
      this.ei = ei;
      return this;
    }

    public Builder ps(String ps) {
      this.ps = ps;
      return this;
    }

    public Builder es(String es) {
      this.es = es;
      return this;
    }

    public Builder co(String co) {
      this.co = co;
      return this;
    }

    public Builder di(String di) {
      this.di = di;
      return this;
    }

    public Builder lc(String lc) {
      this.lc = lc;
      return this;
    }

    /**
     * Last setter, matching tag 25; build() reads whatever values are present at the time it is
     * called.
     */
    public Builder app(String app) {
      this.app = app;
      return this;
    }

    @Override
    public TAInputInfo build() {
      // When a replacement is reported, its result is returned and no message is built from the
      // fields below.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1789, new Class[0], TAInputInfo.class);
      if (proxyResult.isSupported) {
        return (TAInputInfo) proxyResult.result;
      }
      // Argument order must match the constructor's parameter order exactly; every parameter is a
      // String, so a swapped pair still compiles but stores values under the wrong tags.
      return new TAInputInfo(bv, bt, hw, ce, fv, fu, je, lg, la, os, sc, sr, tn, vu, sid, pn, clt, ev, ei, ps, es, co, di, lc, app, super.buildUnknownFields());
    }
  }
}
