/*
 * Serializable tree of portal groups: the container lists PortalVO groups, each with a type, a
 * title and PortalItem entries.
 */
package com.oblaren.reseller.checkout.model;

import java.io.Serializable;
import java.util.List;

public class PortalContainerModel implements Serializable {
    public List<PortalVO> portalVOList;

    public static class PortalVO implements Serializable {
        public String cashierPortalItemType;
        public String title;
        public List<PortalItem> portalItems;
    }

    public static class PortalItem implements Serializable {
        public String id;
        public String icon;
        public String title;
        public String tip;
        /**
         * Held as a string, not a boolean.
         */
        public String disable;
        public String serviceOption;
    }
}
