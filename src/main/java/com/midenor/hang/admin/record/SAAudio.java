/*
 * Holds one audio's address, length, progress and completion flag.
 */
package com.midenor.hang.admin.record;

public class SAAudio {
    public String mLoadAdds;

    public int mTimeLen;
    public int mPlayProgress;
    public boolean isComplete;
}
