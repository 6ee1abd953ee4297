/*
 * Holds one mutable string, text, set by the constructor.
 */
package app.collect.model;

public class NameHolder {
    public String text;

    public NameHolder(String text) {
        this.text = text;
    }
}
