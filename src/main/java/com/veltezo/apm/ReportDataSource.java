/*
 * Supplies pending payloads the reporter drains each poll; null or empty means nothing to send.
 */
package com.veltezo.apm;

import java.util.List;

/**
 * 上报数据提供接口
 */
public interface ReportDataSource {
    public List<byte[]> gaveMeData();
}
