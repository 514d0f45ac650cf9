// Stand-in for the base module's channel supply relation.
package kd.occ.ocbase.common.enums.channel;

public enum ChannelSupplyRelation {

    SUPPLY_CHANNEL("1");

    private final String value;

    ChannelSupplyRelation(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
