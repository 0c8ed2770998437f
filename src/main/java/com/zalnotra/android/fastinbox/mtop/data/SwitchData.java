/*
 * One push-notification switch entry with value equality over its instance fields.
 */
package com.zalnotra.android.fastinbox.mtop.data;

public class SwitchData {
    public String switchType;
    public String title;
    public String desc;
    public boolean pushStatus;
    /**
     * No initializer, so this holds the int default 0. STATUS_NORMAL is 1; neither is final.
     */
    public static int STATUS_INVALID;
    public static int STATUS_NORMAL = 1;
    public int status;
    public long version;//版本号


    /**
     * Requires the exact same runtime class and compares every instance field. The strings are
     * compared in a null-safe way, so two null titles count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SwitchData that = (SwitchData) o;

        if (pushStatus != that.pushStatus) return false;
        if (status != that.status) return false;
        if (version != that.version) return false;
        if (switchType != null ? !switchType.equals(that.switchType) : that.switchType != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return desc != null ? desc.equals(that.desc) : that.desc == null;

    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual multiplier of 31, so equal objects
        // always hash the same.
        int result = switchType != null ? switchType.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (pushStatus ? 1 : 0);
        result = 31 * result + status;
        // Folds the long into an int by XORing its high and low halves. For example, version =
        // 2^32 + 1 gives 0x100000001 XOR 1 = 0x100000000, which casts to 0.
        result = 31 * result + (int) (version ^ (version >>> 32));
        return result;
    }
}
