/*
 * Mutable record of a title and a text, plus a selection flag that starts false.
 */
package app.prirorix.com;

public final class BioEntry {
    public boolean selected;

    public String text;

    public String title;

    public BioEntry() {
        super();
        selected = false;
    }

}
