// Stand-in for the platform's metadata: what every form's metadata holds.
package kd.bos.metadata;

public abstract class AbstractMetadata {

    private final String inheritPath;

    protected AbstractMetadata(String inheritPath) {
        this.inheritPath = inheritPath;
    }

    /** The ids of the forms it inherits from. */
    public String getInheritPath() {
        return inheritPath;
    }
}
