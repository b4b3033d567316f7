/* The quit apply types, each with the entity number of its bill. */
package kd.sdk.hr.htm.common.enums;

import java.util.Arrays;

public enum QuitApplyTypeEnum {

    QUIT_APPLY("htm_quitapply");

    private final String value;

    QuitApplyTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The type of that name, or null. */
    public static QuitApplyTypeEnum getEnumByName(String name) {
        return Arrays.stream(values()).filter(type -> type.name().equals(name)).findFirst().orElse(null);
    }
}
