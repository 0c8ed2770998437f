// Stand-in for the UT analytics SDK: signs upload requests (nothing is uploaded here).
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {

    String getAppkey();
}
