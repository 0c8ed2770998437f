/*
 * Serializable value object describing a sort option by type, name and direction. It has no
 * setters, so its nested Builder fills it. equals and hashCode cover all three fields and treat
 * null as a value of its own.
 */
package com.zalnotra.core.entity;

import java.io.Serializable;

public class SortType implements Serializable {

    public static class Builder {

        /**
         * build returns this same instance, so setter calls after build change the object already
         * handed out; use one builder per SortType.
         */
        private SortType instance = new SortType();

        public SortType.Builder setType(String type) {
            instance.type = type;
            return this;
        }

        public SortType.Builder setName(String name) {
            instance.name = name;
            return this;
        }

        public SortType.Builder setDirection(SortDirection direction) {
            instance.direction = direction;
            return this;
        }

        public SortType build() {
            return instance;
        }
    }

    private String type;
    private String name;
    private SortDirection direction;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public SortDirection getDirection() {
        return direction;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SortType sortType = (SortType) o;

        // Two null fields match, and a null never matches a non-null; direction compares by
        // identity, which is enough for enum constants.
        if (type != null ? !type.equals(sortType.type) : sortType.type != null) return false;
        if (name != null ? !name.equals(sortType.name) : sortType.name != null) return false;
        return direction == sortType.direction;

    }

    @Override
    public int hashCode() {
        // A null field adds 0, which matches equals treating two nulls as equal.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (direction != null ? direction.hashCode() : 0);
        return result;
    }
}
