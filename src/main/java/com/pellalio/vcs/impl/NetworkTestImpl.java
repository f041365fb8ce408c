package com.pellalio.vcs.impl;

import com.pellalio.vcs.bean.NetInfoBean;
import com.pellalio.vcs.bean.ProbeInfoBean;

/**
 * Network test progress: started, and finished with the up/down probe results and connectivity.
 */
public interface NetworkTestImpl {
    void start();

    void complete(ProbeInfoBean up, ProbeInfoBean down, NetInfoBean netInfo);
}
