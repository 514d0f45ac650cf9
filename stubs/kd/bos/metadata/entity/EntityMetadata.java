// Stand-in for the platform's entity metadata.
package kd.bos.metadata.entity;

import kd.bos.metadata.AbstractMetadata;

public class EntityMetadata extends AbstractMetadata {

    private final MainEntity rootEntity;

    public EntityMetadata(String inheritPath, MainEntity rootEntity) {
        super(inheritPath);
        this.rootEntity = rootEntity;
    }

    public MainEntity getRootEntity() {
        return rootEntity;
    }
}
