// Stand-in for the security guard SDK's middle-tier component type.
package com.alibaba.wireless.security.open.middletier;

public interface IMiddleTierGenericComponent {
}
