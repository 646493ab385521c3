package unnamed;

/**
 * The units a product quantity is counted in. The code is what the server stores in
 * prodQuantityUnit; "Other" goes with a free-text unit (otherUnit).
 */
public enum UnitOption {
    Pieces("pcs", "Pieces"),
    Sets("sets", "Sets"),
    Pairs("pairs", "Pairs"),
    Other("other", "Other");

    public final String code;
    public final String label;

    UnitOption(String code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * The unit with the code, ignoring case; null for an unknown or null code.
     */
    public static UnitOption fromCode(String code) {
        for (UnitOption option : values()) {
            if (option.code.equalsIgnoreCase(code)) {
                return option;
            }
        }
        return null;
    }

    public static UnitOption of(String code) {
        return fromCode(code);
    }
}
