/*
 * Holds one image's full path, its folder, the last folder name, a count and a formatted date, and
 * passes it between Android components as a Parcelable. Instances are filled either through the
 * setters after the no-argument constructor or from a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package pelbelia.myapplication.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PathInfo implements Parcelable{
    /**
     * The framework uses this static field to rebuild PathInfo objects from a Parcel; each one
     * goes through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public PathInfo createFromParcel(Parcel in) {
            return new PathInfo(in);
        }

        public PathInfo[] newArray(int size) {
            return new PathInfo[size];
        }
    };
    private String fullFileName;
    /**
     * GetImageModel stores the size of an image's folder or month group here, not a position.
     */
    private int fileNumber;
    private String path;
    private String directory;
    private String subParent;
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSubParent() {
        return subParent;
    }

    public void setSubParent(String subParent) {
        this.subParent = subParent;
    }

    public PathInfo(String fullFileName, int fileNumber, String path, String directory, String subParent,String date) {
        this.fullFileName = fullFileName;
        this.fileNumber = fileNumber;
        this.path = path;
        this.directory = directory;
        this.subParent = subParent;
        this.date = date;
    }

    public PathInfo() {
    }

    public String getFullFileName() {
        return fullFileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public int getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(int fileNumber) {
        this.fileNumber = fileNumber;
    }

    public void setFullFileName(String fullFileName) {
        this.fullFileName = fullFileName;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: a string, the int, then
     * four strings. Reordering either side would shift values into the wrong fields.
     */
    public PathInfo(Parcel in) {
        this.fullFileName = in.readString();
        this.fileNumber = in.readInt();
        this.path = in.readString();
        this.directory =in.readString();
        this.subParent = in.readString();
        this.date = in.readString();
    }
    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullFileName);
        dest.writeInt(fileNumber);
        dest.writeString(path);
        dest.writeString(directory);
        dest.writeString(subParent);
        dest.writeString(date);
    }
}
