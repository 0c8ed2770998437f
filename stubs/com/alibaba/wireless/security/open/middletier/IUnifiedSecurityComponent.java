// Stand-in for the security guard SDK's unified component (request signing factors).
package com.alibaba.wireless.security.open.middletier;

import com.alibaba.wireless.security.open.SecException;

import java.util.HashMap;

public interface IUnifiedSecurityComponent {
    boolean init(HashMap config) throws SecException;

    HashMap getSecurityFactors(HashMap config) throws SecException;
}
