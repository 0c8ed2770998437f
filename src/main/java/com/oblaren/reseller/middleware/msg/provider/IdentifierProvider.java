/*
 * Returns a user identifier string; an overload also takes survey id, age and IP.
 */
package com.oblaren.reseller.middleware.msg.provider;

public interface IdentifierProvider {

    String getIdentifier();

    String getIdentifier(int surveyId, int age, String ip);
}
