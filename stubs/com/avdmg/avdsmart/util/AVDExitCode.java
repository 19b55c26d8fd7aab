// Stand-in for the avdmg interactive-video SDK's exit codes (com.avdmg.avdsmart.util.AVDExitCode).
package com.avdmg.avdsmart.util;

public enum AVDExitCode {
    AVDExitMovieFinish, AVDExitError, AVDExitUserAbort, AVDExitNoContent
}
