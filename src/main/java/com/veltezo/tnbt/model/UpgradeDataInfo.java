/*
 * Plain holder for an upgrade check result: flags, latest version text, a path and a list of
 * reasons.
 */
package com.veltezo.tnbt.model;

import java.util.List;

public class UpgradeDataInfo {
    public boolean success;
    public boolean isUpgradeNeeded;
    public boolean isForceUpgrade;
    public String latestVersionNumber;
    public String upgradePath;
    public List<String> upgradeReason;
}
