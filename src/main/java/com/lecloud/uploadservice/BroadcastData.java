/*
 * Bundles an upload's status, progress info, failure and server answer for a status broadcast.
 * writeToParcel writes the status as its ordinal, the exception and server answer as Serializable,
 * and the upload info as a Parcelable. CREATOR reads them back in the same order.
 */
package com.lecloud.uploadservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Status of one upload, carried as the "broadcastData" extra of a status broadcast.
 */
public class BroadcastData implements Parcelable {
    public enum Status {
        IN_PROGRESS, ERROR, COMPLETED, CANCELLED
    }

    private Status status;
    private Exception exception;
    private UploadInfo uploadInfo;
    private CdeServerResponse serverResponse;

    public BroadcastData(Status status, UploadInfo uploadInfo, Exception exception, CdeServerResponse serverResponse) {
        this.status = status;
        this.uploadInfo = uploadInfo;
        this.exception = exception;
        this.serverResponse = serverResponse;
    }

    public Status getStatus() {
        return status;
    }

    public Exception getException() {
        return exception;
    }

    public UploadInfo getUploadInfo() {
        return uploadInfo;
    }

    public CdeServerResponse getServerResponse() {
        return serverResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ordinal ties the parcel to the enum's declaration order. Reordering or inserting
        // constants changes which status a given number decodes to, so sender and receiver need
        // the same enum.
        dest.writeInt(status.ordinal());
        dest.writeSerializable(exception);
        dest.writeParcelable(uploadInfo, flags);
        dest.writeSerializable(serverResponse);
    }

    public static final Creator<BroadcastData> CREATOR = new Creator<BroadcastData>() {
        @Override
        public BroadcastData createFromParcel(Parcel in) {
            // Reads follow writeToParcel's order: status, exception, info, response. The
            // constructor takes info before exception, so those two are read into locals first.
            Status status = Status.values()[in.readInt()];
            Exception exception = (Exception) in.readSerializable();
            UploadInfo info = in.readParcelable(UploadInfo.class.getClassLoader());
            return new BroadcastData(status, info, exception, (CdeServerResponse) in.readSerializable());
        }

        @Override
        public BroadcastData[] newArray(int size) {
            return new BroadcastData[size];
        }
    };
}
