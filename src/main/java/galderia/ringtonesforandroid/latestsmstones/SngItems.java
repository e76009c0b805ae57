/*
 * Holds two int values, f_name and file_raw, set by the constructor and read or replaced through
 * plain getters and setters with no checks.
 */
package galderia.ringtonesforandroid.latestsmstones;

public class SngItems {


    private int file_raw;
    private int f_name;

    public SngItems(int f_name, int file_raw) {
        this.f_name=f_name;
        this.file_raw = file_raw;
    }


    public int getFName() {
        return f_name;
    }

    public void setFName(int f_name) {
        this.f_name=f_name;
    }


    public int getFileRaw() {
        return file_raw;
    }

    public void setFileRaw(int file_raw) {
        this.file_raw = file_raw;
    }
}
