/* Stand-in for MultipleImageSelect's (com.darsh.multipleimageselect 1.0.4) picked-image model, which
 * no registry serves: a Parcelable carrying the picture's local file path in the public field the
 * app reads. */
package com.darsh.multipleimageselect.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only path is carried; the library's Image also has id, name and isSelected.
 */
public class Image implements Parcelable {
    public String path;

    public Image(String path) {
        this.path = path;
    }

    protected Image(Parcel in) {
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
