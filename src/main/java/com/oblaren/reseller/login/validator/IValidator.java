/*
 * Common checks that each login field validator answers about its value.
 */
package com.oblaren.reseller.login.validator;

public interface IValidator {

    boolean isValid();

    boolean isLengthValid();

    boolean isEmpty();

}
