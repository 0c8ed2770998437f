package com.zalnotra.core.service.auth;

import com.zalnotra.core.network.entity.customer.Customer;

import java.util.List;

/**
 * The getters are package-private, so only code in com.zalnotra.core.service.auth can read these
 * fields.
 */
public class AuthResponse implements BaseAuthResponse {

    private Customer customer;
    private String apiToken;
    private List<String> allCookiesRaw;

    Customer getCustomer() {
        return customer;
    }

    String getApiToken() {
        return apiToken;
    }

    List<String> getAllCookiesRaw() {
        return allCookiesRaw;
    }
}
