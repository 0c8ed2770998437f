/*
 * One address node with its id, parent id, scope and several name forms.
 */
package com.oblaren.reseller.pdp.data.address;

import androidx.annotation.NonNull;

public class PDPAddressItem {

    public String displayName;
    public String id;
    public String name;
    public String parentId;
    public String addressName;
    public String nameLocal;
    public String scope;

    @NonNull
    @Override
    public String toString() {
        return "address name = " + displayName + " address id = " + id;
    }
}
