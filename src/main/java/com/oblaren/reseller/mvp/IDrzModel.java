package com.oblaren.reseller.mvp;

/**
 * 数据能力抽象接口定义
 * Data ability abstract interface definition
 *
 */

public interface IDrzModel {

}
