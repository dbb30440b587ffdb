/*
 * Contract for anything that can be shown and closed.
 */
package mobi.zendanix.integrate.popup.loading;

public interface Toggleable {
    void show();

    void close();
}
