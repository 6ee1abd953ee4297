/*
 * Mutable option that holds a label and a checked flag, both set by the constructor.
 */
package health.report.model;

public class ReportOption {

    public String label;

    public boolean checked = false;

    public ReportOption(String label, boolean checked){
        this.label = label;
        this.checked = checked;
    }
}
