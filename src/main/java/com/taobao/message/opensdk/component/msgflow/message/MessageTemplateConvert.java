package com.taobao.message.opensdk.component.msgflow.message;

/**
 * 消息内容模版转换
 *
 */
public interface MessageTemplateConvert<T> extends MessageContentConverter<T> {

    /**
     * 模版转换
     * @param template json模版
     * @return 模型
     */
    public T convert(String template);
}
