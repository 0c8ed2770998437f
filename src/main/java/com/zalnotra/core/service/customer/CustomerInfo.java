package com.zalnotra.core.service.customer;

import java.io.Serializable;

/**
 * Data model class with the user's info, this data should be provided by GetUser MTOP API.
 */
public class CustomerInfo implements Serializable {

    /**
     * Package-private fields, filled by CustomerDataSourceImpl.parseUserData. The class is
     * Serializable, so these fields are part of its serialized form.
     */
    String id;
    String email;
    String name;
    String avatar;
    boolean enableEwallet;
    boolean isLiveUp;
    String liveUpStatus;
    String memberLevel;
    boolean hasAddress;
    String taxId;
    String branchId;
    String type;



}
