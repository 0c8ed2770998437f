/*
 * Holds a list of nodes. Each node pairs a templateId and an open ext map with a Data block of
 * text, image and link strings.
 */
package com.zalnotra.msg.mtop.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class UserLoginConfigModel implements Serializable {
    public List<Node> nodeList;

    public static class Node implements Serializable {
        public Data data;
        /**
         * Values are typed Object, so each reader must cast every entry itself.
         */
        public Map<String,Object> ext;
        public String templateId;
    }

    public static class Data implements Serializable{
        public String actionUrl;
        public String bigImgUrl;
        public String content;
        public String title;
        public String type;
    }
}
