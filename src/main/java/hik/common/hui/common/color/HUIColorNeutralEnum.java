package hik.common.hui.common.color;

/**
 * @Description : index of the neutral alpha colors
 * NEUTRAL1 ~ NEUTRAL9 (hui_neutral1 ~ hui_neutral9), NEUTRALF (hui_neutral_f)
 */
public enum HUIColorNeutralEnum {
    NEUTRAL1(0),
    NEUTRAL2(1),
    NEUTRAL3(2),
    NEUTRAL4(3),
    NEUTRAL5(4),
    NEUTRAL6(5),
    NEUTRAL7(6),
    NEUTRAL8(7),
    NEUTRAL9(8),
    NEUTRALF(9);

    private final int value;

    HUIColorNeutralEnum(int value) {
        this.value = value;
    }

    /**
     * The index in HUIColorBean's neutral alpha array
     */
    public int getValue() {
        return value;
    }
}
