/*
 * Stand-in for the terminal's built-in printer, a device that these machines lack. getStatus()
 * returns the int in the system property printer.status, read on each call: 0 (or unset) is
 * ready, 3 is out of paper, any other value is a fault.
 */
package printer;

public class PrinterManager {

    private static final PrinterManager INSTANCE = new PrinterManager();

    public static PrinterManager getInstance() {
        return INSTANCE;
    }

    public int getStatus() {
        return Integer.getInteger("printer.status", 0);
    }
}
