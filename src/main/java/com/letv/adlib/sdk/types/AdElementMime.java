/*
 * A material element whose cache key is a hash of its media URL, so equal URLs always map to the
 * same download rows and the same file.
 */
package com.letv.adlib.sdk.types;

import com.letv.adlib.sdk.utils.EncryptionUtil;
import com.letv.adlib.sdk.utils.IPlayerStatusDelegate;

/**
 * An ad material: its media URL, the local copy once downloaded and the player it plays in.
 */
public class AdElementMime extends AdElement {
    public int errCode;
    public String mediaFileUrl;
    public String localPath;
    public IPlayerStatusDelegate playerStatusDelegate;

    /**
     * The MD5 of the media URL: the material's key in the download tables and its file name.
     */
    public String getShortPath() {
        // A null URL gives a null key; otherwise the key is a 32-character hex string.
        return mediaFileUrl == null ? null : EncryptionUtil.md5(mediaFileUrl);
    }
}
