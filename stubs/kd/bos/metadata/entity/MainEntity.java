// Stand-in for the platform's main entity: a form's root entity.
package kd.bos.metadata.entity;

public class MainEntity {

    private final String number;
    private final String name;

    public MainEntity(String number, String name) {
        this.number = number;
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
