/*
 * Empty serializable type with no fields or methods.
 */
package com.taobao.message.sync.network.uploadlog;

import java.io.Serializable;

public class LogServiceUploadLogResponseData implements Serializable{
}
