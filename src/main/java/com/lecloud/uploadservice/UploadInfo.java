/*
 * Identifies one upload and carries its last reported progress. It parcels the id and percent and
 * rebuilds them in the same order. The setter is package-private and is called by UploadRequest
 * while it streams the file.
 */
package com.lecloud.uploadservice;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadInfo implements Parcelable {
    private final String uploadId;
    /**
     * Starts at 0 and holds the last percentage reported.
     */
    private int progressPercent;

    public UploadInfo(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUploadId() {
        return uploadId;
    }

    /** The same id, under the name ZipUploadTask asks for. */
    public String getId() {
        return uploadId;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uploadId);
        dest.writeInt(progressPercent);
    }

    public static final Creator<UploadInfo> CREATOR = new Creator<UploadInfo>() {
        @Override
        public UploadInfo createFromParcel(Parcel in) {
            UploadInfo info = new UploadInfo(in.readString());
            // The field is assigned directly, which restores the percent without going through the
            // setter.
            info.progressPercent = in.readInt();
            return info;
        }

        @Override
        public UploadInfo[] newArray(int size) {
            return new UploadInfo[size];
        }
    };
}
