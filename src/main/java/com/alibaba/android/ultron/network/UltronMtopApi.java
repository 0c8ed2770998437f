/*
 * A value pair of API name and version, compared and hashed by both fields so it can serve as a
 * map or set key.
 */
package com.alibaba.android.ultron.network;

import java.io.Serializable;

public class UltronMtopApi implements Serializable {
    public String apiName;
    public String apiVersion;

    public UltronMtopApi(){}

    public UltronMtopApi(String apiName, String apiVersion){
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UltronMtopApi that = (UltronMtopApi) o;

        // Fields are compared null-safely, with two nulls counting as equal; hashCode gives a null
        // field 0 so it stays consistent with equals.
        if (apiName != null ? !apiName.equals(that.apiName) : that.apiName != null) return false;
        return apiVersion != null ? apiVersion.equals(that.apiVersion) : that.apiVersion == null;
    }

    @Override
    public int hashCode() {
        int result = apiName != null ? apiName.hashCode() : 0;
        result = 31 * result + (apiVersion != null ? apiVersion.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UltronMtopApi{" +
                "apiName='" + apiName + '\'' +
                ", apiVersion='" + apiVersion + '\'' +
                '}';
    }
}
