package unnamed;

/**
 * The unit codes that ask for more input on the product page.
 */
public final class UnitTypes {
    /**
     * Counted in sets: the pieces per set are asked.
     */
    public static final String firstType = UnitOption.Sets.code;

    /**
     * Another unit: its description is asked.
     */
    public static final String secondType = UnitOption.Other.code;
}
