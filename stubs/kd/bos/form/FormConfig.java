// Stand-in for the platform's form config: a form's id and caption.
package kd.bos.form;

public class FormConfig {

    private final String formId;
    private final String caption;

    public FormConfig(String formId, String caption) {
        this.formId = formId;
        this.caption = caption;
    }

    public String getFormId() {
        return formId;
    }

    public String getCaption() {
        return caption;
    }
}
