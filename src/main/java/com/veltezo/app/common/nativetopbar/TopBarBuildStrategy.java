/*
 * Declares the four module getters that NativeTopBar.setBuildStrategy reads; a null return leaves
 * that module out or clears its container.
 */
package com.veltezo.app.common.nativetopbar;

import com.veltezo.app.common.nativetopbar.module.BackModule;
import com.veltezo.app.common.nativetopbar.module.IconModule;
import com.veltezo.app.common.nativetopbar.module.TabModule;
import com.veltezo.app.common.nativetopbar.module.TitleModule;

public interface TopBarBuildStrategy {
    BackModule getBackModule();
    TitleModule getTitleModule();
    TabModule getTabModule();
    IconModule getIconModule();
}
