// Stand-in for the avdmg interactive-video SDK's result codes (com.avdmg.avdsmart.util.AVDReturn).
package com.avdmg.avdsmart.util;

public enum AVDReturn {
    AVDSuccess, AVDFailed
}
