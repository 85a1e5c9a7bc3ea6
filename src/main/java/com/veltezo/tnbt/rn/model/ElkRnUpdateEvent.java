package com.veltezo.tnbt.rn.model;

/**
 * RN 增量更新 平台
 */

public class ElkRnUpdateEvent {
    /**
     * Unset ints default to 0, so here 0 also means the value was never set.
     */
    public int clientType; // 客户端类型
    public boolean success; // 是否成功
    public int errorCode; // 错误代码
    public long time; // 时间戳
    public String errorMsg; // 错误信息
    public int patchType; // 增量包 发送方式
    public String oldVersion; // 老版本号
    public String patchVersion; // 增量包 版本
    public String patchURL; // 增量包下载地址
    public int patchNetType; // 网络类型
    public String moduleName; // 项目名称
}
