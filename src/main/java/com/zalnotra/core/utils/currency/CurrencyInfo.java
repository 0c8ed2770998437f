/*
 * Immutable description of how a currency is displayed, created only through Builder. build
 * rejects a builder with any of its six fields unset and otherwise copies them into final fields.
 * The builder uses boxed types so that null can mark a field that was never set.
 */
package com.zalnotra.core.utils.currency;

public class CurrencyInfo {

    private final char thousandDelim;
    private final int fractionCount;
    private final char fractionDelim;
    private final String sign;
    /**
     * A format string that CurrencyFormatter fills with the sign as the first argument and the
     * formatted number as the second.
     */
    private final String unitPattern;
    private final String code;

    /**
     * Unboxing the builder's Character and Integer fields cannot hit null here, because build
     * validates every field first.
     */
    private CurrencyInfo(Builder builder) {
        this.thousandDelim = builder.thousandDelim;
        this.fractionCount = builder.fractionCount;
        this.fractionDelim = builder.fractionDelim;
        this.sign = builder.sign;
        this.unitPattern = builder.unitPattern;
        this.code = builder.code;
    }

    public char getThousandDelim() {
        return thousandDelim;
    }

    public int getFractionCount() {
        return fractionCount;
    }

    public char getFractionDelim() {
        return fractionDelim;
    }

    public String getSign() {
        return sign;
    }

    public String getUnitPattern() {
        return unitPattern;
    }

    public String getCode() {
        return code;
    }

    public static class Builder {

        /**
         * Boxed so that null means "not set". A primitive default such as 0 for fractionCount
         * could not be told apart from a real value.
         */
        private Character thousandDelim;
        private Integer fractionCount;
        private Character fractionDelim;
        private String sign;
        private String unitPattern;
        private String code;

        public Builder setFractionCount(int fractionsCount) {
            this.fractionCount = fractionsCount;
            return this;
        }

        public Builder setThousandDelim(char thousandDelim) {
            this.thousandDelim = thousandDelim;
            return this;
        }

        public Builder setFractionDelim(char fractionDelim) {
            this.fractionDelim = fractionDelim;
            return this;
        }

        public Builder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder setUnitPattern(String unitPattern) {
            this.unitPattern = unitPattern;
            return this;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public CurrencyInfo build() {
            // Validation must come first. Without it, an unset Character or Integer would fail
            // with NullPointerException while unboxing in the constructor.
            validateParams();
            return new CurrencyInfo(this);
        }

        private void validateParams() {
            if (fractionCount == null
                    || thousandDelim == null
                    || fractionDelim == null
                    || sign == null
                    || unitPattern == null
                    || code == null) {
                // The message appends the builder state, so unset fields show as null, e.g.
                // "code='null'".
                throw new IllegalArgumentException("please setUp all params" + toString());
            }
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "thousandDelim=" + thousandDelim +
                    ", fractionCount=" + fractionCount +
                    ", fractionDelim=" + fractionDelim +
                    ", sign='" + sign + '\'' +
                    ", unitPattern='" + unitPattern + '\'' +
                    ", code='" + code + '\'' +
                    '}';
        }
    }
}
