package com.global.seller.center.filebroker;

/**
 * FileBrokerSDK初始化参数
 */
public interface IFileBrokerConfig {

    /**
     * fc action返回时自动登录处理
     */
    void loginByFcAction();

    /**
     * 验证服务端返回的result是否合法
     *
     * @param result 服务端返回的result字符串
     * @param ecode  服务端ecode
     * @return true result合法有效，false 不合法
     */
    boolean confirmToServer(String result, String ecode);

    /**
     * 应用是否处于前台
     *
     * @return true 前台，false 后台
     */
    boolean isAppForeground();

    /**
     * appKey信息
     *
     * @return appKey
     */
    String getAppKey();

    /**
     * userId 值
     *
     * @return userId
     */
    String getUserId();

    /**
     * sessionId值
     *
     * @return sessionId
     */
    String getSessionId();

    /**
     * 上传图片request host
     *
     * @return host
     */
    String getRequestHost();

    /**
     * 上传图片request url
     *
     * @param isPre 线下环境地址
     * @return 需要加上图片host的url
     */
    String getRequestPath(boolean isPre);

}
