// Stand-in for the security guard SDK's device token (UMID) component.
package com.alibaba.wireless.security.open.umid;

import com.alibaba.wireless.security.open.SecException;

public interface IUMIDComponent {
    String getSecurityToken(int env) throws SecException;

    void initUMID(int env, IUMIDInitListenerEx listener) throws SecException;
}
