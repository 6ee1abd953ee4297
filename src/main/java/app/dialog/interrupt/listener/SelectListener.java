/*
 * Reports either the chosen string or that the selection was cancelled.
 */
package app.dialog.interrupt.listener;

public interface SelectListener {

    public void onSelect(String select);

    public void onCancel();

}
