/*
 * Label paired with a mutable selected flag that the constructor sets.
 */
package app.collect.model;

public class TextOption {
    public String label;
    public boolean selected = false;
    public TextOption(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }
}
