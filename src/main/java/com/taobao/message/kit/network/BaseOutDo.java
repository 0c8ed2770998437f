package com.taobao.message.kit.network;

/**
 * Output object of an mtop response, under the kit's network package (the mtop SDK's BaseOutDo).
 */
public abstract class BaseOutDo extends mtopsdk.mtop.domain.BaseOutDo {
}
