// Stand-in for the base module's checked flag: toString() gives the stored code.
package kd.occ.ocbase.common.enums;

public enum Checked {

    YES("1"), NO("0");

    private final String code;

    Checked(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
