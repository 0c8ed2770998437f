/*
 * Holds an icon's type string, image URL and name, read by Gson or assembled by the Builder. The
 * type is checked against the strings held by the IconTypes enum, whose toString() returns the
 * wire value. Equality and hashing cover all three fields with null-safe comparisons.
 */
package com.zalnotra.core.network.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationIconInfo implements Serializable {
    @SerializedName("type")
    String type;
    @SerializedName("url")
    String url;
    @SerializedName("name")
    String name;

    public String getType(){
        return type;
    }

    /**
     * True only when type equals "local_location"; a null type makes both this and
     * isCrossBorderType() false.
     */
    public boolean isLocationType(){
        return IconTypes.LOCAL.toString().equals(getType());
    }

    public boolean isCrossBorderType(){
        return IconTypes.CROSS_BORDER.toString().equals(getType());
    }

    public String getUrl(){
        return url;
    }

    public String getName(){
        return name;
    }

    /**
     * Setters write straight into one instance created in the constructor, and build() returns
     * that same object. Every build() call on a builder therefore gives the same instance, and
     * later setter calls change it.
     */
    public static class Builder{
        LocationIconInfo instance;

        public Builder(){
            instance = new LocationIconInfo();
        }

        public Builder setType(String type){
            instance.type = type;
            return this;
        }

        public Builder setUrl(String url){
            instance.url = url;
            return this;
        }

        public Builder setName(String name){
            instance.name = name;
            return this;
        }

        public LocationIconInfo build(){
            return instance;
        }
    }


    public enum IconTypes{
        LOCAL("local_location"), CROSS_BORDER("cross_border");

        private String type;

        IconTypes(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationIconInfo that = (LocationIconInfo) o;

        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
