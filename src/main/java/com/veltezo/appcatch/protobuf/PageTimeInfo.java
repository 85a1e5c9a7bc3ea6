/*
 * Immutable protocol-buffer message holding one page timing record: two page identifiers, a start
 * time, a sub-process label, a time cost and a network type, encoded by Wire under tags 1 to 6.
 * Messages come from the constructors or from the nested Builder, and newBuilder copies a message
 * back into a fresh Builder. Bytes under tags this class does not declare are kept as
 * unknownFields and carried through that copy. newBuilder, equals, hashCode and build each ask
 * PatchProxy first and run their own body only when no patched result is supported.
 */
package com.veltezo.appcatch.protobuf;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/** pb schema */
public final class PageTimeInfo extends Message<PageTimeInfo, PageTimeInfo.Builder> {

  public static final ProtoAdapter<PageTimeInfo> ADAPTER = ProtoAdapter.newMessageAdapter(PageTimeInfo.class);

  private static final long serialVersionUID = 0L;

  /**
   * Default constants for the six fields; the constructors do not apply them, so a field never set
   * on the Builder stays null in the message.
   */
  public static final String DEFAULT_MPAGEID = "";

  public static final String DEFAULT_MPAGENAME = "";

  public static final Long DEFAULT_MSTARTTIME = 0L;

  public static final String DEFAULT_MSUBPROCESS = "";

  public static final Long DEFAULT_MTIMECONSUM = 0L;

  public static final Integer DEFAULT_MNETTYPE = 0;

  /**
   * 页面ID
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String mPageId;

  /**
   * 页面名称
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String mPageName;

  /**
   * 启动时间
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 3
  )
  public final Long mStartTime;

  /**
   * 子过程
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String mSubProcess;

  /**
   * 耗时
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 5
  )
  public final Long mTimeConsum;

  /**
   * 网络类型
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 6
  )
  public final Integer mNetType;

  /**
   * Convenience form that passes ByteString.EMPTY, for a message with no unknown fields.
   */
  public PageTimeInfo(String mPageId, String mPageName, Long mStartTime, String mSubProcess,
      Long mTimeConsum, Integer mNetType) {
    this(mPageId, mPageName, mStartTime, mSubProcess, mTimeConsum, mNetType, ByteString.EMPTY);
  }

  public PageTimeInfo(String mPageId, String mPageName, Long mStartTime, String mSubProcess,
      Long mTimeConsum, Integer mNetType, ByteString unknownFields) {
    // Message keeps the adapter for encoding and the unknown bytes for re-emission; the field
    // assignments that follow do no null checks.
    super(ADAPTER, unknownFields);
    this.mPageId = mPageId;
    this.mPageName = mPageName;
    this.mStartTime = mStartTime;
    this.mSubProcess = mSubProcess;
    this.mTimeConsum = mTimeConsum;
    this.mNetType = mNetType;
  }

  /**
   * Class-wide redirect hook handed to every PatchProxy.proxy call in this class; the Builder
   * keeps its own separate hook.
   */
  public
   static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public PageTimeInfo.Builder newBuilder() {
    // When the proxy result is supported, its value is returned as the Builder and the copy below
    // is skipped.
    PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1357, new Class[0], PageTimeInfo.Builder.class);
    PageTimeInfo.Builder builder;
    if(proxyResult.isSupported){
      builder=(PageTimeInfo.Builder)proxyResult.result;
    }else {
      
      builder = new PageTimeInfo.Builder();
      builder.mPageId = mPageId;
      builder.mPageName = mPageName;
      builder.mStartTime = mStartTime;
      builder.mSubProcess = mSubProcess;
      builder.mTimeConsum = mTimeConsum;
      builder.mNetType = mNetType;
      // Copies the retained unknown bytes as well, so building from this Builder yields a message
      // equal to this one.
      builder.addUnknownFields(unknownFields());
    }
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 1358, new Class[]{Object.class}, boolean.class);
    boolean result ;
    if(proxyResult.isSupported) {
      result = (Boolean) proxyResult.result;
    }else {
    if (other == this) {
      result = true;
    }else {
      if (!(other instanceof PageTimeInfo)){
        result = false;
      }else {
        PageTimeInfo o = (PageTimeInfo) other;
        // unknownFields are compared first; Internal.equals treats two nulls as equal, so an unset
        // field matches only another unset field.
        result = unknownFields().equals(o.unknownFields())
            && Internal.equals(mPageId, o.mPageId)
            && Internal.equals(mPageName, o.mPageName)
            && Internal.equals(mStartTime, o.mStartTime)
            && Internal.equals(mSubProcess, o.mSubProcess)
            && Internal.equals(mTimeConsum, o.mTimeConsum)
            && Internal.equals(mNetType, o.mNetType);
      }
    }
  }
    return result;
  }



  @Override
  public int hashCode() {
    PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1359, new Class[0], int.class);
    int result ;
    if(proxyResult.isSupported) {
      result = (Integer) proxyResult.result;
    } else {
        // A cached 0 means not yet computed, so a message whose hash really is 0 recomputes it on
        // every call; caching works because every field here is final.
        if (hashCode == 0) {
          result = unknownFields().hashCode();
          // Each step multiplies by 37 and adds one field's hash, with null adding 0; with every
          // field null, for example, the result is the unknownFields hash multiplied by 37 six
          // times, wrapping on int overflow.
          result = result * 37 + (mPageId != null ? mPageId.hashCode() : 0);
          result = result * 37 + (mPageName != null ? mPageName.hashCode() : 0);
          result = result * 37 + (mStartTime != null ? mStartTime.hashCode() : 0);
          result = result * 37 + (mSubProcess != null ? mSubProcess.hashCode() : 0);
          result = result * 37 + (mTimeConsum != null ? mTimeConsum.hashCode() : 0);
          result = result * 37 + (mNetType != null ? mNetType.hashCode() : 0);
          hashCode = result;
        } else {
          result = hashCode;
        }
      }
    return result;
  }

  /**
   * Mutable assembler; each setter stores its argument unchecked, null included, and returns this
   * so calls can chain.
   */
  public static final class Builder extends Message.Builder<PageTimeInfo, PageTimeInfo.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mPageId;

    public String mPageName;

    public Long mStartTime;

    public String mSubProcess;

    public Long mTimeConsum;

    public Integer mNetType;

    public Builder() {
    }

    /**
     * 页面ID
     */
    public PageTimeInfo.Builder mPageId(String mPageId) {
      this.mPageId = mPageId;
      return this;
    }

    /**
     * 页面名称
     */
    public PageTimeInfo.Builder mPageName(String mPageName) {
      this.mPageName = mPageName;
      return this;
    }

    /**
     * 启动时间
     */
    public PageTimeInfo.Builder mStartTime(Long mStartTime) {
      this.mStartTime = mStartTime;
      return this;
    }

    /**
     * 子过程
     */
    public PageTimeInfo.Builder mSubProcess(String mSubProcess) {
      this.mSubProcess = mSubProcess;
      return this;
    }

    /**
     * 耗时
     */
    public PageTimeInfo.Builder mTimeConsum(Long mTimeConsum) {
      this.mTimeConsum = mTimeConsum;
      return this;
    }

    /**
     * 网络类型
     */
    public PageTimeInfo.Builder mNetType(Integer mNetType) {
      this.mNetType = mNetType;
      return this;
    }

    @Override
    public PageTimeInfo build() {
      PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1360, new Class[0], PageTimeInfo.class);
      PageTimeInfo result ;
      if(proxyResult.isSupported) {
        result = (PageTimeInfo) proxyResult.result;
      }else {
        // buildUnknownFields supplies the unknown bytes gathered through addUnknownFields, such as
        // those newBuilder copies in.
        result =  new PageTimeInfo(mPageId, mPageName, mStartTime, mSubProcess, mTimeConsum, mNetType, super.buildUnknownFields());
      }
      return result;
    }
  }
}
