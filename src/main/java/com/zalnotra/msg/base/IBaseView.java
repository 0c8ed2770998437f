/*
 * Empty view type that BaseFragment hands to its presenter's attachView.
 */
package com.zalnotra.msg.base;

public interface IBaseView {

}
