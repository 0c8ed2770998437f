/*
 * Gives access to the identifier and login providers from one dependency source.
 */
package com.oblaren.reseller.middleware.msg.provider;

public interface DependencyProvider {

    IdentifierProvider getIdentifierProvider();

    LoginProvider getLoginProvider();
}
