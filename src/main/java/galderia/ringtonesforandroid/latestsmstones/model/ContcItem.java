/*
 * Plain holder pairing a contact's display name with its contact id string; the constructor takes
 * the name first and the id second.
 */
package galderia.ringtonesforandroid.latestsmstones.model;

public class ContcItem {
    public String mContactId;
    public String mName;

    public ContcItem(String name, String _ID) {
        this.mName = name;
        this.mContactId = _ID;
    }
}
