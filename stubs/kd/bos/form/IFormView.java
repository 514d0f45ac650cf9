// Stand-in for the platform's form view.
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;

public interface IFormView {

    IDataModel getModel();

    <T> T getService(Class<T> serviceClass);

    /** The control bound to a field, or null. */
    Object getControl(String key);

    void updateView(String key);

    void updateView(String key, int rowIndex);
}
