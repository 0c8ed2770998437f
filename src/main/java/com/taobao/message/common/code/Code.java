package com.taobao.message.common.code;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Identity of a node, session, message or folder: the server id, and for messages also the client id
 * given before the server knows the message. getCode() is the kind of code (CodeDef), 0 for a plain one.
 */
public class Code implements Serializable {

    private String id;
    private String clientId;
    private int code;

    public Code(String id) {
        this.id = id;
    }

    public Code(String id, String clientId) {
        this.id = id;
        this.clientId = clientId;
    }

    public String getId() {
        return id;
    }

    public String getClientId() {
        return clientId;
    }

    public int getCode() {
        return code;
    }

    /** True when the code holds neither a server id nor a client id. */
    public boolean isNull() {
        return TextUtils.isEmpty(id) && TextUtils.isEmpty(clientId);
    }

    public String toDisplayName() {
        return TextUtils.isEmpty(id) ? String.valueOf(clientId) : id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Code)) {
            return false;
        }
        Code other = (Code) o;
        return code == other.code && TextUtils.equals(id, other.id) && TextUtils.equals(clientId, other.clientId);
    }

    @Override
    public int hashCode() {
        int result = id == null ? 0 : id.hashCode();
        result = 31 * result + (clientId == null ? 0 : clientId.hashCode());
        return 31 * result + code;
    }

    @Override
    public String toString() {
        return "Code{id=" + id + ", clientId=" + clientId + "}";
    }
}
